/*
 * Plays a video in a system VideoView and lays on top of it a cover image, a title, a layer of
 * timed comments ("danmaku") and a tap-to-resume tip. Callers configure it through chained methods
 * and then call start, which hides the cover and begins playback. A main-looper Handler runs
 * mTicker every 500 ms to show the comments whose time has come, and it also removes each comment
 * view 4 s after it appears. The host activity must forward onResume, onPause, onDestroy, volume
 * keys and Back. onPause and onDestroy save position and duration, and onDestroy reports them as
 * "m:s" through OkHttpUtils.markTime unless free is "1".
 */
package com.example.wjh.zhongkeweike.IjkPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.wjh.zhongkeweike.utils.OkHttpUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 视频播放器视图：系统 VideoView 负责播放，上面叠加弹幕层、封面、标题和"上次看到"的跳转提示
 */
public class IjkPlayerView extends FrameLayout {

    /** 检查播放进度、显示弹幕的间隔 */
    private static final int TICK_MS = 500;
    /** 一条弹幕在屏幕上停留的时间 */
    private static final int DANMAKU_SHOW_MS = 4000;
    /** 弹幕的行数 */
    private static final int DANMAKU_ROWS = 5;

    /**
     * Public so a caller can load a cover into it; it hides the video until start sets it to GONE.
     */
    public ImageView mPlayerThumb;
    final VideoView mVideoView;
    final FrameLayout mDanmakuLayer;
    final TextView mTvTitle;
    final TextView mTvSkipTip;
    /**
     * setDanmakuSource keeps this sorted by time, and mDanmakuIndex points at the first comment
     * not yet shown.
     */
    final List<BaseDanmakuData> mDanmakuList = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AudioManager mAudioManager;
    private boolean mIsAlwaysFullScreen;
    private boolean mIsFullScreen;
    private boolean mOrientationEnabled;
    private boolean mDanmakuEnabled;
    private boolean mIsPaused;
    private int mDanmakuIndex;
    /**
     * Cycles from 0 to 4 to spread top comments over successive rows.
     */
    private int mDanmakuRow;
    /**
     * The playback position read on the previous tick, used to notice backward jumps.
     */
    private int mLastPosition;
    private int mSkipPosition;
    /**
     * Restored by onResume. mSavedDuration only ever grows, keeping the largest duration read.
     */
    private int mSavedPosition;
    private int mSavedDuration;

    /**
     * The ticker reposts itself, so once started it runs until removed on pause, on completion or
     * in onDestroy.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            showPassedDanmaku();
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public IjkPlayerView(Context context) {
        super(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        // Children are added in drawing order, each later one above the earlier: video, comment
        // layer, cover, title, tip.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mDanmakuLayer = new FrameLayout(context);
        addView(mDanmakuLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPlayerThumb = new ImageView(context);
        mPlayerThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPlayerThumb.setBackgroundColor(Color.BLACK);
        addView(mPlayerThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = dp(12);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvTitle.setPadding(pad, pad, pad, pad);
        addView(mTvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mTvSkipTip = new TextView(context);
        mTvSkipTip.setTextColor(Color.WHITE);
        mTvSkipTip.setBackgroundColor(0x99000000);
        mTvSkipTip.setPadding(pad, pad / 2, pad, pad / 2);
        mTvSkipTip.setVisibility(GONE);
        // A tap seeks to the stored position, which also moves the comment index, and then hides
        // the tip. It stays hidden until the next setSkipTip.
        mTvSkipTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seekTo(mSkipPosition);
                mTvSkipTip.setVisibility(GONE);
            }
        });
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        // The tip sits at the bottom start, lifted 48 dp from the bottom edge, the same margin
        // bottom comments use.
        tipParams.setMargins(pad, pad, pad, dp(48));
        addView(mTvSkipTip, tipParams);
    }

    /**
     * 初始化：播放时屏幕常亮，播放结束停止检查弹幕
     */
    public IjkPlayerView init() {
        setKeepScreenOn(true);
        mVideoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                // On completion the ticker stops. A later start posts it again; onResume does so
                // only after onPause.
                mHandler.removeCallbacks(mTicker);
            }
        });
        return this;
    }

    /**
     * 始终全屏，返回键不再退出全屏而是交给 Activity
     */
    public IjkPlayerView alwaysFullScreen() {
        mIsAlwaysFullScreen = true;
        // The window flag is set at once, and onBackPressed never clears it in this mode.
        setFullScreen(true);
        return this;
    }

    /**
     * 横竖屏随重力感应切换
     */
    public IjkPlayerView enableOrientation() {
        mOrientationEnabled = true;
        // Orientation and full-screen changes take effect only when the context is an Activity;
        // otherwise only the flags are recorded.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        return this;
    }

    public IjkPlayerView setVideoPath(String url) {
        mVideoView.setVideoPath(url);
        return this;
    }

    /**
     * 播放给出的最高清晰度：蓝光 > 超清 > 高清 > 标清 > 流畅
     */
    public IjkPlayerView setVideoSource(String smooth, String medium, String high, String superHigh, String bd) {
        // Sources are checked from highest to lowest and the first non-null one plays; (null,
        // null, "h", null, null) plays "h". If all are null the current path stays.
        String[] sources = {bd, superHigh, high, medium, smooth};
        for (String source : sources) {
            if (source != null) {
                return setVideoPath(source);
            }
        }
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public IjkPlayerView enableDanmaku() {
        mDanmakuEnabled = true;
        mDanmakuLayer.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 读取 bilibili 格式的弹幕：&lt;d p="秒,模式,字号,颜色,..."&gt;内容&lt;/d&gt;
     */
    public IjkPlayerView setDanmakuSource(InputStream stream) {
        // A new source replaces any comments read before.
        mDanmakuList.clear();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "d".equals(parser.getName())) {
                    // p[0] is seconds as a float, so "12.5" gives 12500 ms. Missing fields default
                    // to type 1, size 25 and white.
                    String[] p = parser.getAttributeValue(null, "p").split(",");
                    BaseDanmakuData data = new BaseDanmakuData();
                    data.time = (long) (Float.parseFloat(p[0]) * 1000);
                    data.type = p.length > 1 ? Integer.parseInt(p[1]) : 1;
                    data.textSize = p.length > 2 ? Integer.parseInt(p[2]) : 25;
                    // The colour is read as a long, cut to int and given full alpha, so 255
                    // becomes 0xFF0000FF.
                    data.textColor = p.length > 3 ? (int) Long.parseLong(p[3]) | 0xFF000000 : Color.WHITE;
                    // nextText reads the element's text and stops at its end tag, so the next()
                    // below continues after the element.
                    data.content = parser.nextText();
                    mDanmakuList.add(data);
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed here in every case, so callers must not reuse it.
                stream.close();
            } catch (IOException ignored) {
            }
        }
        // Sorting by time lets showPassedDanmaku walk the list with a single index instead of
        // scanning all of it each tick.
        Collections.sort(mDanmakuList, new Comparator<BaseDanmakuData>() {
            @Override
            public int compare(BaseDanmakuData a, BaseDanmakuData b) {
                return Long.compare(a.time, b.time);
            }
        });
        mDanmakuIndex = 0;
        return this;
    }

    /**
     * 显示"上次看到 m:s，点击跳转"，点击后跳到该位置
     */
    public IjkPlayerView setSkipTip(int ms) {
        mSkipPosition = ms;
        // 150000 ms shows as "2:30".
        mTvSkipTip.setText("上次看到 " + formatTime(ms) + "，点击跳转");
        mTvSkipTip.setVisibility(VISIBLE);
        return this;
    }

    public IjkPlayerView start() {
        mPlayerThumb.setVisibility(GONE);
        mVideoView.start();
        mIsPaused = false;
        startTicking();
        return this;
    }

    public void onResume() {
        // Acts only after onPause, since start clears the paused flag. It seeks back to the
        // position saved on pause and restarts the ticker.
        if (mIsPaused) {
            mIsPaused = false;
            mVideoView.seekTo(mSavedPosition);
            mVideoView.start();
            startTicking();
        }
    }

    public void onPause() {
        // The guard makes repeated onPause calls harmless; the position is saved only by the
        // first.
        if (!mIsPaused) {
            savePosition();
            mIsPaused = true;
            mVideoView.pause();
            mHandler.removeCallbacks(mTicker);
        }
    }

    /**
     * 停止播放；非免费视频把看到的位置（m:s）和总时长报给服务器
     */
    public void onDestroy(String uid, String token, String vid, String title, String free) {
        // When already paused, the values saved by onPause are reported and the VideoView is not
        // read again.
        if (!mIsPaused) {
            savePosition();
        }
        // A null token removes the ticker and every pending comment-removal task.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        if (!"1".equals(free)) {
            // Duration goes before position, both formatted by formatTime; 3725000 ms becomes
            // "62:05".
            OkHttpUtils.markTime(title, uid, token, vid, formatTime(mSavedDuration), formatTime(mSavedPosition));
        }
    }

    /**
     * 音量键调节媒体音量
     */
    public boolean handleVolumeKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Returning true tells the caller the key is used up. FLAG_SHOW_UI shows the system
            // volume panel.
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return false;
    }

    /**
     * @return true 表示返回键已被播放器用掉（退出了非始终全屏的全屏）
     */
    public boolean onBackPressed() {
        // Only full screen entered without alwaysFullScreen is left on Back. In always-full-screen
        // mode false is returned, so the activity handles Back itself.
        if (mIsFullScreen && !mIsAlwaysFullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    private void setFullScreen(boolean fullScreen) {
        mIsFullScreen = fullScreen;
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (fullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Leaving full screen locks portrait unless enableOrientation was called.
                if (!mOrientationEnabled) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void seekTo(int ms) {
        mVideoView.seekTo(ms);
        // Moving the comment index along with the seek keeps the comments between the old and new
        // positions from all appearing at once.
        skipDanmakuTo(ms);
    }

    private void savePosition() {
        // Negative positions clamp to 0, and the duration keeps the largest value read, so a later
        // smaller reading such as -1 can't replace it.
        mSavedPosition = Math.max(0, mVideoView.getCurrentPosition());
        mSavedDuration = Math.max(mSavedDuration, mVideoView.getDuration());
    }

    private void startTicking() {
        // Removing first keeps a single ticker chain even when start and onResume both post.
        mHandler.removeCallbacks(mTicker);
        mHandler.post(mTicker);
    }

    /**
     * 跳转后，跳过的弹幕不再显示
     */
    private void skipDanmakuTo(int position) {
        // Scans from the start to the first comment at or after position. With times 1000, 2000,
        // 5000 and position 2000 the index becomes 1, so the 2000 comment shows on the next tick.
        mDanmakuIndex = 0;
        while (mDanmakuIndex < mDanmakuList.size() && mDanmakuList.get(mDanmakuIndex).time < position) {
            mDanmakuIndex++;
        }
        mLastPosition = position;
    }

    /**
     * 显示播放进度已经经过的弹幕
     */
    private void showPassedDanmaku() {
        if (!mDanmakuEnabled) {
            return;
        }
        int position = mVideoView.getCurrentPosition();
        // A position below the last tick's means a backward seek made outside seekTo, so the index
        // is moved back and those comments can show again.
        if (position < mLastPosition) {
            skipDanmakuTo(position);
        }
        mLastPosition = position;
        // Every comment with a time at or before position shows on this tick. With times 1000 and
        // 2000 and a first tick at 2300, both appear together.
        while (mDanmakuIndex < mDanmakuList.size() && mDanmakuList.get(mDanmakuIndex).time <= position) {
            showDanmaku(mDanmakuList.get(mDanmakuIndex++));
        }
    }

    private void showDanmaku(BaseDanmakuData data) {
        final TextView tv = new TextView(getContext());
        tv.setText(data.content);
        tv.setTextColor(data.textColor);
        // Size 25 maps to 16 sp, so size 50 gives 32 sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * data.textSize / 25);
        tv.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Mode 4 goes bottom-centre, and several bottom comments overlap at the same spot.
        if (data.type == 4) {
            // 底部弹幕
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = dp(48);
        } else {
            // 其余按行依次排在上方
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // Row offsets are 48, 76, 104, 132 and 160 dp from the top; after row 4 the next
            // comment goes back to row 0.
            params.topMargin = dp(48) + mDanmakuRow * dp(28);
            mDanmakuRow = (mDanmakuRow + 1) % DANMAKU_ROWS;
        }
        mDanmakuLayer.addView(tv, params);
        // Each view is removed 4 s after it is added. onDestroy also clears these pending
        // removals.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDanmakuLayer.removeView(tv);
            }
        }, DANMAKU_SHOW_MS);
    }

    private static String formatTime(int ms) {
        // Negative input gives "0:00". Minutes are not capped and seconds are padded to two
        // digits, so 65000 ms gives "1:05".
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(int value) {
        // Rounds dp to pixels; at density 1.5, 13 dp is 19.5 + 0.5 = 20 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
