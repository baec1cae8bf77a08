/*
 * A horizontal row of equal-width text tabs built from the page titles of a ViewPager's adapter.
 * setViewPager rebuilds the tabs, wires each tab's click to setCurrentItem and listens for page
 * changes. markTab colours the current page's tab and greys the rest, once at setup and again on
 * every selection.
 */
package com.velvivio.core.view.slide;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager. Tapping a tab shows its page; the shown page's tab is
 * selected and coloured.
 */
public class SlidingTabLayout extends LinearLayout {

	/**
	 * Opaque ARGB colour for the selected tab.
	 */
	private static final int COLOR_SELECTED = 0xFF2196F3;
	private static final int COLOR_NORMAL = Color.DKGRAY;

	private ViewPager viewPager;

	public SlidingTabLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Builds the tabs from the pager's adapter, which must be set first.
	 */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Clears the tabs of an earlier pager so that tab index keeps matching page index.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			// Copied into a final local so that each click listener keeps its own page index.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row equally, so three tabs each get a third.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		// Marks the current page at once, because onPageSelected only fires on later changes.
		markTab(pager.getCurrentItem());
	}

	private void markTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// The cast holds because setViewPager adds only TextViews as children.
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}
}
