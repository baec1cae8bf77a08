/*
 * Supplies a ViewPager with three pages, one per entry in the titles array, which also gives the
 * tab titles in order. Each instantiateItem call inflates a new pull-to-refresh list and gives it
 * a new row adapter. It adds the page to the pager's container and returns that same view as the
 * page key. destroyItem removes the page again. Because getItemPosition answers POSITION_NONE,
 * every notifyDataSetChanged makes the pager rebuild all of its pages.
 */
package com.example.wjh.zhongkeweike.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.wjh.zhongkeweike.R;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.view.pulltorefresh.PullToRefreshListView;

public class SliderMyDemondOrderAdapter extends PagerAdapter implements
        AdapterView.OnItemClickListener {
    /**
     * The length of this array is the page count, and index 0 to 2 maps straight to the pager
     * position.
     */
    private String[] titles = new String[] { "待付款", "待收货", "已完成" };
    private Context context;
    /**
     * Holds only the adapter of the page instantiated most recently, because each instantiateItem
     * call replaces it.
     */
    private MyDeondOrderAdapter adapterWaitingDeploy;
    private String status = "2";

    /**
     * The context must be an Activity, since instantiateItem casts it to reach the layout
     * inflater; any other Context type throws a ClassCastException there.
     */
    public SliderMyDemondOrderAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * This identity check works because instantiateItem returns the page view itself as its key.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg1 == arg0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated with attachToRoot false so the page is added exactly once, by the addView call
        // below.
        PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) ((Activity) context)
                .getLayoutInflater().inflate(R.layout.be_bid, view, false);
         ListView actualListView = mPullRefreshListView
         .getRefreshableView();
        mPullRefreshListView.setFooterViewVisible(0);
        adapterWaitingDeploy = new MyDeondOrderAdapter(context,
                R.layout.be_bid_item);
        actualListView.setAdapter(adapterWaitingDeploy);
        mPullRefreshListView.setOnItemClickListener(this);
        view.addView(mPullRefreshListView);
        LogManager.i(this, "instantiateItem() [position: " + position + "]");
        return mPullRefreshListView;
    }

    private String getDemondOrderStatus(int pager) {
        switch (pager) {
        case 0:
            status = "15";
            break;
        case 1:
            status = "25";
            break;
        case 2:
            status = "10";
            break;
        }

        return status;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The object is the view returned by instantiateItem, so this cast holds.
        view.removeView((View) object);
        LogManager.i(this, "destroyItem() [position: " + position + "]");
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every existing page as gone on each data change, so all pages are
        // destroyed and re-created.
        return POSITION_NONE;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }
}
