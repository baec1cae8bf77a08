/*
 * A fragment that builds its own view in code: a tab strip on top and a ViewPager filling the
 * rest. The PagerAdapter may arrive before or after onCreateView, and whichever of the two comes
 * second calls applyAdapter, which puts the adapter on the pager and then builds the tabs from it.
 * After the view exists, the optional listener first receives the tab strip and then
 * afterViewCreated.
 */
package com.velvivio.core.view.slide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A SlidingTabLayout over a ViewPager. The adapter may be set before the views exist; it is
 * applied when they are made.
 */
public class SliderTabsBaseFragment extends Fragment {

	private SlidingTabLayout slidingTabLayout;
	private ViewPager mViewPager;
	private PagerAdapter adapter;
	private SliderTabsViewCreatedListener sliderTabsViewCreatedListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		slidingTabLayout = new SlidingTabLayout(getActivity());
		root.addView(slidingTabLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mViewPager = new ViewPager(getActivity());
		root.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// An adapter set before the view existed is applied here; without this step the pager
		// would stay empty.
		if (adapter != null) {
			applyAdapter();
		}
		return root;
	}

	/**
	 * Tells the listener the tabs exist, then that the view is made.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listener is only called if it was set before the view was made.
		if (sliderTabsViewCreatedListener != null) {
			sliderTabsViewCreatedListener.sliderTabsViewCreated(slidingTabLayout);
			sliderTabsViewCreatedListener.afterViewCreated();
		}
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		// Before onCreateView mViewPager is null, so the adapter is only stored and applied later.
		if (mViewPager != null) {
			applyAdapter();
		}
	}

	private void applyAdapter() {
		// Order matters: SlidingTabLayout.setViewPager reads the pager's adapter to make one tab
		// per page, so the adapter must be on the pager first.
		mViewPager.setAdapter(adapter);
		slidingTabLayout.setViewPager(mViewPager);
	}

	/**
	 * Null until the fragment's view is made.
	 */
	public ViewPager getmViewPager() {
		return mViewPager;
	}

	public void setSliderTabsViewCreatedListener(SliderTabsViewCreatedListener listener) {
		this.sliderTabsViewCreatedListener = listener;
	}

	public interface SliderTabsViewCreatedListener {

		void sliderTabsViewCreated(SlidingTabLayout slidingTabLayout);

		void afterViewCreated();
	}
}
