/*
 * Home screen that requests free-course and topic data, then fills two horizontal lists and an
 * image banner from the JSON delivered through EventBus. onCreate registers with EventBus, binds
 * the views and starts the free-course request, and each onResume starts the topic request.
 * getHomefree parses the free data and attaches a GalleryAdapter whose taps open the video player.
 * It then builds one indicator dot per banner image before showing the banner, which needs both
 * the dots and homeFreeBean in place. Taps on topics and on the maths and physics entries go
 * through isLogin, which sends a logged-out user to LoginActivity and closes this screen, and a
 * second back press within two seconds finishes the activity.
 */
package com.example.wjh.zhongkeweike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;
import com.example.wjh.zhongkeweike.adapter.MyRecyclerAdapter;
import com.example.wjh.zhongkeweike.adapter.TopicAdapter;
import com.example.wjh.zhongkeweike.bean.HomeFreeBean;
import com.example.wjh.zhongkeweike.bean.HomeTopicBean;
import com.example.wjh.zhongkeweike.bean.Special;
import com.example.wjh.zhongkeweike.utils.DensityUtil;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;
import com.velvivio.core.view.pannel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWebActivity extends AppCompatActivity implements View.OnClickListener,MyRecyclerAdapter.OnItemClickLitener {

    private TextView mMaths_main;
    private TextView mPhysics_main;
    /**
     * Position passed to the last isLogin call that found no login; isLogin resets it to -1 once
     * the user is logged in.
     */
    private int mTempPosition = -1;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always take the toast branch, since the current time is far past 2000.
     */
    private long exitTime = 0;

    /**
     * Never assigned in this class, so it keeps its default 0 and getHomeTopic logs the first
     * topic's price.
     */
    private int position;
    private String zttitle;
    private ImageView mSmallRiseEarlyMain;
    private GalleryAdapter mAdapter;
    private HomeFreeBean homeFreeBean;
    private RecyclerView mRecyclerView1;
    private TopicAdapter topicAdapter;
    private RecyclerView mRecyclerView;
    private List<Special.ResultBean> result;
    private EventBusEntity.getSpecial special;
    private String ceshi1;
    private LinearLayout mVideo;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private LinearLayout topPagerLayout;
    private List<Integer> mDatas;

    private LinearLayout dots_ll;
    /**
     * initDot appends each new dot here, and the banner receives this same list through
     * setDotList.
     */
    private List<View> dotList = new ArrayList<View>();
    private TextView mTvdesc;

    private ArrayList<String> imageUrls = new ArrayList<String>();
    private ArrayList<String> bannerWebList = new ArrayList<String>();
    /**
     * Captions handed to the banner together with mTvdesc; nothing in this class adds to it.
     */
    private ArrayList<String> desclist = new ArrayList<String>();
    private Intent intent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        // Registered before the requests below are started so the @Subscribe handlers are in place
        // for their results; onDestroy unregisters.
        EventBus.getDefault().register(this);


        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());


        mMaths_main = (TextView) findViewById(R.id.maths_main);
        mMaths_main.setOnClickListener(this);
        mPhysics_main = (TextView) findViewById(R.id.physics_main);
        mPhysics_main.setOnClickListener(this);


        //免费接口
        OkHttpUtils.homefree(1,"3","4");

        Log.e(String.valueOf(this),"=====shouye==");


        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizonta1);
        //横向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Each RecyclerView needs its own LayoutManager instance, hence two separate horizontal
        // managers.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //横向
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView1 = (RecyclerView) findViewById(R.id.id_recyclerview_horizonta2);
        mRecyclerView1.setLayoutManager(linearLayoutManager1);



        //标签
        dots_ll = (LinearLayout) findViewById(R.id.dots_ll);



        //轮播的页面布局
        topPagerLayout = (LinearLayout) findViewById(R.id.viewPager2333);

        mTvdesc = (TextView) findViewById(R.id.tv_titledesc);
    }


    /**
     * Appends two fixed image URLs to imageUrls; calling it twice would add them twice.
     */
    private void initData() {
        imageUrls.add("http://images.example:80/wk/static/images/welcome/android_2.png");
        imageUrls.add("http://images.example:80/wk/static/images/welcome/android_1.png");
    }
    private BannerViewPager mViewPager;

    /**
     * Builds a new BannerViewPager from homeFreeBean's Android image list, the dots made by
     * initDot and the caption view, then swaps it into topPagerLayout. homeFreeBean must already
     * be parsed, and getHomefree calls this after initDot. removeAllViews first keeps a repeated
     * event from stacking banners.
     */
    public void showViewPageView(){
        mViewPager = new BannerViewPager(this);
        SlidingUpPanelLayout.LayoutParams vl_viewpager = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(vl_viewpager);
        Log.e(String.valueOf(this),"===homeFreeBean.getImages_android()=="+homeFreeBean.getImages_android());
        mViewPager.setImageUrlLists(homeFreeBean.getImages_android());
        Log.e(String.valueOf(this),"===dotList="+dotList);
        mViewPager.setDotList(dotList);
        mViewPager.setTitleList(mTvdesc, desclist);
        mViewPager.setisRoll(true);
        mViewPager.showBanner();
        topPagerLayout.removeAllViews();
        topPagerLayout.addView(mViewPager);

    }

    //用EventBus接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomefree(EventBusEntity.getHomeFree homeFree) {

        // Kept as a field rather than a local because the click listener and showViewPageView read
        // it later.
        homeFreeBean = new Gson().fromJson(homeFree.listJson, HomeFreeBean.class);

        Log.e(String.valueOf(this),"===mAdapter========="+homeFreeBean.getMedias());

        mAdapter = new GalleryAdapter(HomeWebActivity.this, homeFreeBean.getMedias());

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                String url = String.valueOf(homeFreeBean.getMedias().get(position).getUrl());
                String title = String.valueOf(homeFreeBean.getMedias().get(position).getName());

                intent = new Intent(HomeWebActivity.this,CustomDanmakuActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("free","1");
                intent.putExtra("title",title);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        //=======标签
        initDot(homeFreeBean.getImages_android().size());
        //=====轮播
        showViewPageView();

        Log.e(String.valueOf(this),"===size=="+homeFreeBean.getImages_android().size());


    }

    //获取专题数据接口的返回数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomeTopic(EventBusEntity.homeTopic homeTopicEvent) {
        // Declared final so the anonymous click listener can read it.
        final HomeTopicBean homeTopicBean = new Gson().fromJson(homeTopicEvent.listJson, HomeTopicBean.class);
        // An empty topic list has no price to log.
        if (!homeTopicBean.getResult().isEmpty()) {
            Log.e(String.valueOf(this),"=====homeimage==="+homeTopicBean.getResult().get(position).getPrice());
        }
        topicAdapter = new TopicAdapter(HomeWebActivity.this,homeTopicBean.getResult());

        mRecyclerView1.setAdapter(topicAdapter);

        topicAdapter.setOnItemClickLitener(new TopicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A logged-out tap ends here because isLogin has already opened LoginActivity and
                // finished this screen. Logged-in taps pass url, title, unit and the price divided
                // by 10, all as strings, with free set to "2".
                if(isLogin(2)){
                    String url = String.valueOf(homeTopicBean.getResult().get(position).getUrl());
                    String title = String.valueOf(homeTopicBean.getResult().get(position).getTitle());
                    String unit = String.valueOf(homeTopicBean.getResult().get(position).getUnit());
                    String price = String.valueOf(homeTopicBean.getResult().get(position).getPrice()/10);

                    intent = new Intent(HomeWebActivity.this,TopicListActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("free","2");
                    intent.putExtra("title",title);
                    intent.putExtra("unit",unit);
                    intent.putExtra("price",price);
                    startActivity(intent);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pager adapter with three fixed pages; page index i yields a PlaceholderFragment numbered i +
     * 1, so index 0 gives section 1.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            // Any position outside 0 to 2 has no title.
            return null;
        }
    }

    /**
     * Fragment that stores its section number only in its arguments Bundle, so the value is
     * restored with the fragment when the framework recreates it through the empty public
     * constructor.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {}

        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }


    }

    /**
     * Both entries require a login; when isLogin fails it has already left this screen, so no
     * intent is started.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maths_main:
                if(isLogin(2)){
                    intent = new Intent(HomeWebActivity.this, HomeMathsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.physics_main:
                if(isLogin(2)){
                    SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
                    boolean login = pref.getBoolean("login", false);
                    Log.e(String.valueOf(this), "=====login====" + login);
                    intent = new Intent(HomeWebActivity.this, HomePhysicsActiviy.class);
                    startActivity(intent);
                }

                break;
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Requests topics on every resume, so getHomeTopic rebuilds the topic list each time the
     * screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //专题接口
        OkHttpUtils.homeTopic(1,"3","4");

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Reads the "login" flag from the private "data" preferences, false when absent. When it is
     * false, the method opens LoginActivity, finishes this activity, stores position in
     * mTempPosition and returns false. Otherwise it sets mTempPosition to -1 and returns true.
     * Callers here pass 2.
     */
    private boolean isLogin(int position){
        boolean flag=false;
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        boolean login = pref.getBoolean("login", false);
        Log.e(String.valueOf(this), "=====login====" + login);
        if (!login) {
            Intent intent = new Intent(this, com.example.wjh.zhongkeweike.LoginActivity.class);
            startActivity(intent);
            this.finish();
            mTempPosition = position;
        } else {
            mTempPosition = -1;
            flag=true;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(String.valueOf(this),"====onDestroy==");
        // Pairs with the register call in onCreate so EventBus stops holding and delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. If more than 2000 ms have passed since the last toast, it shows
        // the toast again and resets the timer; otherwise it finishes. For example, presses at
        // 10000 and 11500 ms finish, while presses at 10000 and 12500 ms just show the toast
        // twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Rebuilds the dot row for arg banner images: each dot is a 6 dp square with 5 px side
     * margins, the first focused and the rest normal; arg 0 leaves the row empty.
     */
    private void initDot(int arg) {
        //如果有原来的点，移除所有的点
        dots_ll.removeAllViews();

        for (int i = 0; i < arg; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 6));
            params.setMargins(5, 0, 5, 0);

            View dot = new View(this);
            dot.setLayoutParams(params);
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.dot_focused);
            } else {
                dot.setBackgroundResource(R.drawable.dot_normal);
            }
            Log.e(String.valueOf(this),"==dotList===="+dot);

            // 先将点点和描述 设定好的标签 添加到集合中用于返回 标签 的集合点点。
            dotList.add(dot);
            //再将点点加到父控件中
            dots_ll.addView(dot);
        }
    }
}
