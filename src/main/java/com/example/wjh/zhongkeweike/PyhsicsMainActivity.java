/*
 * Physics screen with sliding tabs. onCreate sets up the layout and opens a fragment transaction.
 * onStart uses that transaction to put a SliderTabsBaseFragment into content_fragment, with a
 * SliderMyDemondOrderAdapter supplying the tabs. Both listener callbacks are empty.
 */
package com.example.wjh.zhongkeweike;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.wjh.zhongkeweike.adapter.SliderMyDemondOrderAdapter;
import com.velvivio.core.view.slide.SliderTabsBaseFragment;
import com.velvivio.core.view.slide.SlidingTabLayout;

public class PyhsicsMainActivity extends BaseActivtiy implements
        SliderTabsBaseFragment.SliderTabsViewCreatedListener {

    private SliderTabsBaseFragment fragment;
    private FragmentTransaction transaction;
    private int page;
    private SliderMyDemondOrderAdapter sliderAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.physics_main);
        addTitleBarListener("物理");
        titleBarRight.setVisibility(View.INVISIBLE);
        // Opened here but committed only in onStart.
        transaction = getSupportFragmentManager().beginTransaction();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment is rebuilt only when no working pager exists: on the first start, or when
        // the fragment, its ViewPager or the pager's adapter is missing.
        if (sliderAdapter == null || fragment == null || fragment.getmViewPager() == null || fragment.getmViewPager().getAdapter() == null) {
            fragment = new SliderTabsBaseFragment();
            transaction.replace(R.id.content_fragment, fragment);
            // commit only schedules the transaction, so the listener and adapter set just after it
            // are in place before the fragment builds its views.
            transaction.commit();
            sliderAdapter = new SliderMyDemondOrderAdapter(this);
            fragment.setSliderTabsViewCreatedListener(this);
            fragment.setAdapter(sliderAdapter);
        }
    }

    @Override
    public void sliderTabsViewCreated(SlidingTabLayout slidingTabLayout) {
    }

    @Override
    public void afterViewCreated() {
    }

}
