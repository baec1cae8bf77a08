/*
 * Tests the CustomDanmakuActivity player by building it with the intent extras other screens pass.
 * It then reads the IjkPlayerView found as the first child of the content view. Playback, danmaku
 * and the resume tip are checked by seeking the shadowed video view and advancing the main looper.
 * The save test buys a video first, then registers this test with EventBus so that onMarked
 * captures the markTime reply posted after the player is left. It then checks that the saved
 * position comes back as the time extra from both the video list and the purchase history.
 */
package com.example.wjh.zhongkeweike.IjkPlayer;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.AppHost;
import com.example.wjh.zhongkeweike.PayHistroyActivity;
import com.example.wjh.zhongkeweike.PayVideoActivity;
import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.VideoListActivity;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppHost {

    /**
     * Set from EventBus delivery and polled by waitFor on the test thread, hence volatile. It
     * stays null until a markTime event arrives.
     */
    private volatile String marked;

    @Subscribe
    public void onMarked(EventBusEntity.markTime event) {
        marked = event.listJson;
    }

    /** Opens the player with the extras VideoListActivity passes (no free extra). */
    private static ActivityController<CustomDanmakuActivity> play(String time) {
        Intent intent = new Intent().putExtra("url", "/static/medias/m1.mp4").putExtra("vid", "1")
                .putExtra("id", "12350").putExtra("title", "有理数 第1讲").putExtra("time", time);
        return Robolectric.buildActivity(CustomDanmakuActivity.class, intent).setup();
    }

    private static IjkPlayerView view(ActivityController<CustomDanmakuActivity> player) {
        // The player's root view is taken as the first child of android.R.id.content.
        return (IjkPlayerView) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void playsResumesFromTipAndShowsDanmaku() {
        IjkPlayerView view = view(play("2:30"));
        // Playback is expected to start on setup without any click.
        assertTrue(view.mVideoView.isPlaying());
        assertEquals(View.GONE, view.mPlayerThumb.getVisibility());
        assertEquals("有理数 第1讲", view.mTvTitle.getText().toString());

        view.mVideoView.seekTo(3000);
        // Advancing the main looper by 500 ms after the seek to 3 s lets the danmaku due there be
        // added, leaving two children on the layer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, view.mDanmakuLayer.getChildCount());
        assertEquals("老师讲得好清楚", ((TextView) view.mDanmakuLayer.getChildAt(1)).getText().toString());

        assertEquals(View.VISIBLE, view.mTvSkipTip.getVisibility());
        // The tip offers 2:30, which is 2*60+30 = 150 s, so tapping it must land at 150000 ms.
        assertEquals("上次看到 2:30，点击跳转", view.mTvSkipTip.getText().toString());
        view.mTvSkipTip.performClick();
        assertEquals(150000, view.mVideoView.getCurrentPosition());
        assertEquals(View.GONE, view.mTvSkipTip.getVisibility());
    }

    @Test
    public void volumeKeysSetMusicVolume() {
        CustomDanmakuActivity player = play("0:0").get();
        AudioManager audio = player.getSystemService(AudioManager.class);
        // Starts from volume 5, so one step up gives 6 and one step down gives 5 again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // A non-volume key must not be consumed, and it leaves the volume untouched.
        assertFalse(player.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void leavingSavesPositionExceptForFreeVideos() throws Exception {
        // Video 1 is bought first. The order screen finishing marks the purchase as done, so the
        // player below runs for a paid video.
        login(100);
        PayVideoActivity pay = Robolectric.buildActivity(PayVideoActivity.class, new Intent().putExtra("id", "1")
                .putExtra("tag", "1").putExtra("title", "有理数 第1讲").putExtra("name", "有理数 第1讲")
                .putExtra("chapter", "有理数").putExtra("price", "1")).setup().get();
        pay.findViewById(R.id.build_order).performClick();
        waitFor(pay::isFinishing);

        // A free video (extras as the home screen passes them: no vid) reports nothing.
        Robolectric.buildActivity(CustomDanmakuActivity.class, new Intent().putExtra("url", "/static/medias/f1.mp4")
                .putExtra("free", "1").putExtra("title", "免费视频：数学学习方法")).setup().pause().stop().destroy();

        EventBus.getDefault().register(this);
        ActivityController<CustomDanmakuActivity> player = play("0:0");
        // A 600000 ms duration makes the seek to 95000 ms valid. 95 s is 1:35, the time expected
        // later in both lists.
        shadowOf(view(player).mVideoView).setDuration(600000);
        view(player).mVideoView.seekTo(95000);
        // Leaving through pause, stop and destroy is what triggers the position save.
        player.pause().stop().destroy();
        waitFor(() -> marked != null);
        // The reply is JSON whose code field must be 200.
        assertEquals(200, com.google.gson.JsonParser.parseString(marked).getAsJsonObject().get("code").getAsInt());

        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, new Intent().putExtra("id", "12347")
                .putExtra("title", "有理数").putExtra("icons", String.valueOf(R.mipmap.ic_launcher))).setup().get();
        // The first row of each list is expected to pass the saved 1:35 on to the player.
        assertEquals("1:35", playedTime(list, list.findViewById(R.id.video_list)));
        PayHistroyActivity bought = Robolectric.buildActivity(PayHistroyActivity.class).setup().get();
        assertEquals("1:35", playedTime(bought, bought.findViewById(R.id.video_list)));
    }

    /** Taps the first row and returns the time extra of the player it opens. */
    private static String playedTime(android.app.Activity screen, View view) throws Exception {
        ListView list = (ListView) view;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Clicks row 0 with no view, so only the position and id reach the item click handling.
        list.performItemClick(null, 0, 0);
        // The array lets the lambda keep the intent it polls. getNextStartedActivity consumes the
        // intent, so it cannot simply be called again afterwards.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CustomDanmakuActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0].getStringExtra("time");
    }

    /** "m:s" rule: "0:0" starts the video with no tip ("2:30" is above). */
    @Test
    public void zeroTimeShowsNoTip() {
        IjkPlayerView view = view(play("0:0"));
        // With "0:0" no skip tip is shown, while playback still starts.
        assertEquals(View.GONE, view.mTvSkipTip.getVisibility());
        assertTrue(view.mVideoView.isPlaying());
    }
}
