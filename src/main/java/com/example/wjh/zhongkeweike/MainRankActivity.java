/*
 * Shows two ranking pages, one for videos and one for students, as fragments in a ViewPager tied
 * to a TabLayout. Each tab gets a custom view with an icon and a title. The fragments, titles and
 * tabIcons lists are matched by index, so all three must stay the same length.
 */
package com.example.wjh.zhongkeweike;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.adapter.MyFragmentPagerAdapter;
import com.example.wjh.zhongkeweike.fragment.MainStudentRankingFragment;
import com.example.wjh.zhongkeweike.fragment.MainVideoRankingFragment;

import java.util.ArrayList;
import java.util.List;

public class MainRankActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private List<Fragment> fragments;

    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private List<String> titles;

    private TabLayout mTabLayout;

    private TabLayout.Tab one, two, three, four;

    /**
     * One icon per tab; getTabView indexes this array by tab position.
     */
    private int[] tabIcons = {
            R.drawable.mainrank_tab1,
            R.drawable.mainrank_tab2
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ranking_tab);

        // initViews must run first, because initValue uses both views it finds.
        initViews();
        initValue();
    }

    private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

    }

    private void setupTabIcons() {
        // Only works after setupWithViewPager has created the tabs from the adapter, which makes
        // positions 0 and 1 exist.
        mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        mTabLayout.getTabAt(1).setCustomView(getTabView(1));
        mTabLayout.setTabTextColors(Color.WHITE,Color.YELLOW);

    }

    private void initValue() {
        fragments = new ArrayList<>();
        fragments.add(MainVideoRankingFragment.newInstance("视频排行"));
        fragments.add(MainStudentRankingFragment.newInstance("学生排行"));

        titles = new ArrayList<>();
        titles.add("视频排行");
        titles.add("学生排行");


        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // This call creates the tabs from the adapter, so setupTabIcons must run after it.
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabIcons();

    }

    public View getTabView(int position) {
        // The view is inflated without a parent and then handed to the tab as its custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.main_top_layout, null);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText(titles.get(position));
        ImageView img_title = (ImageView) view.findViewById(R.id.img_title);
        img_title.setImageResource(tabIcons[position]);
        return view;
    }


}
