/*
 * A FrameLayout subclass that has only the XML-inflation constructor, plus a LayoutParams that
 * takes a width and a height as FrameLayout.LayoutParams does.
 */
package com.velvivio.core.view.pannel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel layout; the app uses only its LayoutParams.
 */
public class SlidingUpPanelLayout extends FrameLayout {

	/**
	 * This two-argument constructor is the only one, so the layout can be inflated from XML but
	 * cannot be built in code from a context alone.
	 */
	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
