/*
 * Plays one course video full screen in an IjkPlayerView that is the activity's whole content
 * view. The video path, title, time, free flag and vid come from the launching intent, and uid and
 * token come from the "data" preferences. For a video whose free flag is not "1", the
 * "minutes:seconds" time is turned into milliseconds and handed to setSkipTip. Lifecycle calls are
 * forwarded to the player, and onDestroy also passes the user and video identifiers to it. Volume
 * keys and back presses go to the player first.
 */
package com.example.wjh.zhongkeweike.IjkPlayer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.example.wjh.zhongkeweike.R;

public class CustomDanmakuActivity extends AppCompatActivity {

    private String url;
    private String title;
    private IjkPlayerView mPlayerView;
    private String time;
    /**
     * Stays 0 unless a non-free time is parsed in onCreate.
     */
    private int breakTimeMs;
    private String uid;
    private String token;
    private String free;
    private String vid;
    private static final String IMAGE_URL = "http://www.courses.example:80/wk/static/images/shipingb.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        mPlayerView = new IjkPlayerView(this);
        //获取用户信息
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        // With no stored id, getInt returns 0, so uid becomes "0"; a missing token becomes "".
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token", "");
        time = getIntent().getStringExtra("time");
        Log.e(String.valueOf(this), "====tome==" + time);
        free = getIntent().getStringExtra("free");
        vid = getIntent().getStringExtra("vid");
        Log.e(String.valueOf(this), "=====vid111====" + vid);

        setContentView(mPlayerView);
        // For a non-free video, time must be non-null and hold two integers around a colon.
        // Otherwise split, indexing or Integer.valueOf throws. For example, "2:30" gives 30000 +
        // 120000 = 150000 ms.
        if (!"1".equals(free)) {
            // time 格式为 "分:秒"，换算成毫秒
            String[] minutesAndSeconds = time.split(":");
            int secondsMs = Integer.valueOf(minutesAndSeconds[1]) * 1000;
            int minutesMs = Integer.valueOf(minutesAndSeconds[0]) * 60 * 1000;
            breakTimeMs = secondsMs + minutesMs;
            // Both branches only log; which value is printed does not change playback.
            if (breakTimeMs == 0){
                Log.e(String.valueOf(this), "===s1==" + breakTimeMs);
            } else {
                Log.e(String.valueOf(this), "===s1==" + secondsMs);
            }
        }
        // The cover image is loaded into the player's thumbnail view before init runs.
        Glide.with(this).load(IMAGE_URL).fitCenter().into(mPlayerView.mPlayerThumb);//加载封面图
        mPlayerView
                // 初始化视频播放器
                .init()
                // 全屏显示
                .alwaysFullScreen()
                // 设置横竖屏切换
                .enableOrientation()
                .setVideoPath("http://www.courses.example" + url)
                .enableDanmaku();
        // A free video, or a time of zero, starts without a skip tip. Any other time is passed to
        // setSkipTip in milliseconds.
        if (breakTimeMs != 0) {
            mPlayerView.setSkipTip(breakTimeMs);
        }
        // The same host prefix used for setVideoPath builds the source URL here; danmaku come from
        // the raw bili resource, and start() is called last.
        mPlayerView
                .setDanmakuSource(getResources().openRawResource(R.raw.bili))
                .setVideoSource(null, null, "http://www.courses.example" + url, null, null)
                // 设置标题
                .setTitle(title)
                .start();
    }

    /**
     * 重写OnResume方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    /**
     * 重写OnPause方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    /**
     * 处理播放的结束
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and hands the user and video identifiers to the player's own
        // teardown.
        mPlayerView.onDestroy(uid, token, vid, title, free);
        Log.e(String.valueOf(this), "===onDestroy==");

    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /* 音量键交给播放器处理 */
        if (mPlayerView.handleVolumeKey(keyCode)) {
            // Returning true consumes the key so the activity does not handle it as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(String.valueOf(this), "===onStop==");
    }

    @Override
    public void onBackPressed() {
        Log.e(String.valueOf(this), "===onBackPressed==");
        // The player gets first refusal; only when it returns false does the activity take its
        // default back action.
        if (!mPlayerView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
