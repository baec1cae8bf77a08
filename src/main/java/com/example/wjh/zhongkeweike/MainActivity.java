/*
 * Hosts the app's four main pages as TabHost tabs, each backed by an activity Intent, and switches
 * between them with four RadioButtons. Checking a button runs onCheckedChanged, which calls
 * isLogin first for the last three tabs. isLogin reads the "login" flag that LoginActivity writes
 * to the "data" preferences; if it is false, it opens LoginActivity and finishes this screen
 * instead of switching tabs. onCreate must build the intents before setupIntent adds the tabs. It
 * also reads the installed versionCode, asks the server for the latest version, and starts an
 * update when the getVersion reply reports a higher code.
 */
package com.example.wjh.zhongkeweike;

import android.app.SearchManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.example.wjh.zhongkeweike.bean.VersionBean;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.example.wjh.zhongkeweike.utils.UpdateAppUtil;
import com.example.wjh.zhongkeweike.view.StatusBarCompat;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener, SearchManager.OnDismissListener, View.OnClickListener, View.OnTouchListener {

    private long exitTime = 0;
    /**
     * Each tab is named by one of these tags; onCheckedChanged selects tabs by the same strings,
     * so each tag must match between setupIntent and the switch.
     */
    private static final String FIRST_PAGE_MARK = "first_page";
    private static final String SECOND_PAGE_MARK = "second_page";
    private static final String THIRD_PAGE_MARK = "thrird_page";
    private static final String FORTH_PAGE_MARK = "forth_page";


    private TabHost mHost; /// 实质上是本activity中包含的button的一个container
    private RadioButton rb0, rb1, rb2, rb3;
    private FrameLayout rb0Parent, rb1Parent, rb2Parent, rb3Parent;
    private Intent firstPageIntent; /// 第一个tab的intent
    private Intent secondPageIntent; /// 第二个tab的intent
    private Intent thirdPageIntent; /// 第三个tab的intent
    private Intent forthPageIntent;
    private VersionBean versionBean;
    /**
     * versionCode is the server's latest code and nativeVversionCode is the installed app's;
     * personall compares the two.
     */
    private int versionCode, nativeVversionCode;
    private PackageInfo packageInfo;
    private PackageInfo info;

    /**
     * Index of the tab the login check blocked, or -1 when the last check passed.
     */
    private int tempPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        EventBus.getDefault().register(this);
        StatusBarCompat.compat(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.bule1));
        /// 初始化所有intent
        initIntent();
        /// 初始化按钮
        initRadios(0);
        /// 添加所有tab
        mHost = (TabHost) findViewById(android.R.id.tabhost);
        // setupIntent uses mHost and the intents, so it must come after both initIntent and the
        // TabHost lookup above.
        setupIntent();


        PackageManager packageManager = this.getPackageManager();

        try {
            // Flag 0 requests only basic package info, which is enough for versionCode.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            Log.e(String.valueOf(this), "===nativeVversionCode=" + packageInfo.versionCode);
            nativeVversionCode = packageInfo.versionCode;

        }
        // The reply is not returned here; it arrives as a getVersion event handled by personall.
        OkHttpUtils.getVersion("", "", "");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void personall(EventBusEntity.getVersion getversion) {
        Log.e("Json", "showCroppered: " + getversion.listJson);
        versionBean = new Gson().fromJson(getversion.listJson, VersionBean.class);
        // Only the first entry of the version list is compared. For example, a server code of 5
        // against an installed 4 starts the update, while 4 against 4 does nothing.
        versionCode = versionBean.getVersion_name().get(0).getCode();
        Log.e(String.valueOf(this), "=====versionCode=" + versionCode);
        if (versionCode > nativeVversionCode) {
            UpdateAppUtil.updateApp(this);
        }
    }


    private void initIntent() {
        firstPageIntent = new Intent(this, HomeWebActivity.class);
        secondPageIntent = new Intent(this, RecordsHistroyActivity.class);
        thirdPageIntent = new Intent(this, AboutMyActivity.class);
        forthPageIntent = new Intent(this, MainRankActivity.class);
        // Only the records tab gets an extra, "about" set to "2".
        secondPageIntent.putExtra("about", "2");

    }

    private void initRadios(int position) {
        rb0 = (RadioButton) findViewById(R.id.radio_button0);
        rb1 = (RadioButton) findViewById(R.id.radio_button1);
        rb2 = (RadioButton) findViewById(R.id.radio_button2);
        rb3 = (RadioButton) findViewById(R.id.radio_button3);
        // Position 0 checks rb0, 2 checks rb1 and 3 checks rb2; any other value changes nothing.
        // No listener is attached yet, so this check triggers no tab switch.
        switch (position) {
            case 0:
                rb0.setChecked(true);
                break;
            case 2:
                rb1.setChecked(true);
                break;
            case 3:
                rb2.setChecked(true);
                break;
        }
        /// 设置选中监听器
        rb0.setOnCheckedChangeListener(this);
        // For position 0, rb0 is already checked, so this call does not change its state and fires
        // no callback before mHost is assigned in onCreate.
        rb0.setChecked(true);
        rb1.setOnCheckedChangeListener(this);
        rb2.setOnCheckedChangeListener(this);
        rb3.setOnCheckedChangeListener(this);
        rb0Parent = (FrameLayout) findViewById(R.id.rb0_parent);
        rb1Parent = (FrameLayout) findViewById(R.id.rb1_parent);
        rb2Parent = (FrameLayout) findViewById(R.id.rb2_parent);
        rb3Parent = (FrameLayout) findViewById(R.id.rb3_parent);
        // Each FrameLayout around a button passes its click to that button in onClick, so tapping
        // the area around a button also selects its tab.
        rb0Parent.setOnClickListener(this);
        rb1Parent.setOnClickListener(this);
        rb2Parent.setOnClickListener(this);
        rb3Parent.setOnClickListener(this);
        /// 按下/抬起时的缩放动画
        rb0.setOnTouchListener(this);
        rb1.setOnTouchListener(this);
        rb2.setOnTouchListener(this);
        rb3.setOnTouchListener(this);
    }

    /**
     * 添加页面
     */
    private void setupIntent() {
        // The order of the addTab calls fixes each tab's index, but selection below goes by tag,
        // not index.
        mHost.addTab(buildTabSpec(FIRST_PAGE_MARK, FIRST_PAGE_MARK, firstPageIntent)); /// Home页
        mHost.addTab(buildTabSpec(SECOND_PAGE_MARK, SECOND_PAGE_MARK, secondPageIntent));
        mHost.addTab(buildTabSpec(THIRD_PAGE_MARK, THIRD_PAGE_MARK, thirdPageIntent)); /// My页
        mHost.addTab(buildTabSpec(FORTH_PAGE_MARK, FORTH_PAGE_MARK, forthPageIntent)); /// 排行页
    }

    private TabHost.TabSpec buildTabSpec(String tag, String title, Intent content) {
        return mHost.newTabSpec(tag).setIndicator(title).setContent(content); /// loading各个标签对应的内容
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checked events are acted on; the unchecked events fired when tabRemark clears the
        // buttons are ignored.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button0:
                    tabRemark(0);
                    mHost.setCurrentTabByTag(FIRST_PAGE_MARK);
                    break;
                case R.id.radio_button1:
                    // When isLogin returns false, the current tab stays as it is, because this
                    // activity finishes and LoginActivity opens.
                    if (isLogin(1)) {
                        tabRemark(1);
                        mHost.setCurrentTabByTag(SECOND_PAGE_MARK);
                    }
                    break;
                case R.id.radio_button2:
                    if (isLogin(2)) {
                        tabRemark(2);
                        mHost.setCurrentTabByTag(THIRD_PAGE_MARK);
                    }
                    break;
                case R.id.radio_button3:
                    if (isLogin(3)) {
                        tabRemark(3);
                        mHost.setCurrentTabByTag(FORTH_PAGE_MARK);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears all four buttons, then checks only the one for mark, so marks 0 to 3 leave exactly
     * one button selected; any other mark leaves all four unchecked.
     */
    private void tabRemark(int mark) {
        rb0.setChecked(false);
        rb1.setChecked(false);
        rb2.setChecked(false);
        rb3.setChecked(false);
        switch (mark) {
            case 0:
                rb0.setChecked(true);
                break;
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;
            case 3:
                rb3.setChecked(true);
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb0_parent:
                rb0.setChecked(true);
                break;
            case R.id.rb1_parent:
                rb1.setChecked(true);
                break;
            case R.id.rb2_parent:
                rb2.setChecked(true);
                break;
            case R.id.rb3_parent:
                rb3.setChecked(true);
                break;
        }
    }

    /**
     * Returns true when the stored flag is set. A missing flag defaults to false, so without a
     * saved login, checking any of the last three buttons leads to the login screen.
     */
    private boolean isLogin(int position) {
        // false跳转登陆页面  true继续下一页面
        boolean isTag = true;
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        boolean login = pref.getBoolean("login", false);
        Log.e(String.valueOf(this), "=====login111====" + login);
        if (!login) {
            Log.e(String.valueOf(this), "=====login12====" + login);
            isTag = false;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            tempPosition = position;
            // This activity finishes here, so after a successful login, LoginActivity starts a new
            // instance of it.
            finish();
        } else tempPosition = -1;
        return isTag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press (repeat count 0) sends the whole task to the background instead of
        // destroying this activity, so its tabs stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            moveTaskToBack(true);
        }
        // Always returns false, so no key is reported as handled here.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing shrinks the button with buttom_zoom and releasing restores it with
        // buttom_enter; moving does nothing.
        if ((event.getAction()) == MotionEvent.ACTION_DOWN) {
            Animation buttom_zoom = AnimationUtils.loadAnimation(MainActivity.this, R.anim.buttom_zoom);
            v.startAnimation(buttom_zoom);
        }
        if ((event.getAction()) == MotionEvent.ACTION_UP) {
            Animation buttom_zoom = AnimationUtils.loadAnimation(MainActivity.this, R.anim.buttom_enter);
            v.startAnimation(buttom_zoom);
        }
        if ((event.getAction()) == MotionEvent.ACTION_MOVE){

        }
        // Returning false lets the button still handle the touch and check itself as usual.
        return false;
    }
}
