/*
 * Drives one play from start to finish. VideoViewActivity is built with url, vid and title extras.
 * Its player view is checked, and the player's private url field is read by reflection to confirm
 * it holds the server address joined to the relative path. The test then waits, through an
 * EventBus subscription on itself, for a markTime event. Only after that does it build
 * RecordsHistroyActivity and check that its list shows one row with the same title and a break
 * time of 06:00.
 */
package com.example.wjh.zhongkeweike;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.utils.Constants;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoViewActivityTest extends AppHost {

    /**
     * onMarked writes this field on whichever thread posts the event, because that is EventBus's
     * default posting mode. The waitFor condition reads it, and volatile makes the write visible
     * across those threads.
     */
    private volatile String marked;

    @Subscribe
    public void onMarked(EventBusEntity.markTime event) {
        marked = event.listJson;
    }

    @Test
    public void opensItsPlayerAndRecordsThePlay() throws Exception {
        login(0);
        // The test registers before the activity is built, because the markTime event may be
        // posted while the activity starts. An event posted before registration would not reach
        // this subscriber.
        EventBus.getDefault().register(this);
        Activity screen = Robolectric.buildActivity(VideoViewActivity.class, new Intent().putExtra("url", "/static/medias/m3.mp4")
                .putExtra("vid", "3").putExtra("title", "整式的加减 第1讲")).setup().get();
        View player = screen.findViewById(R.id.custom_videoplayer_standard);
        // The view must be the JC standard player and must also be on screen.
        assertTrue(player instanceof JCVideoPlayerStandard && player.isShown());
        assertTrue(((ViewGroup) player).getChildAt(0) instanceof TextView);
        // It plays the video it was opened for, from the server.
        Field address = JCVideoPlayerStandard.class.getDeclaredField("url");
        address.setAccessible(true);
        // The expected value is Constants.server() followed directly by the url extra, exactly as
        // it was passed.
        assertEquals(Constants.server() + "/static/medias/m3.mp4", address.get(player));
        // The history screen is opened only after the play has been marked; otherwise its list
        // could be read before any record exists.
        waitFor(() -> marked != null);

        ListView list = Robolectric.buildActivity(RecordsHistroyActivity.class).setup().get()
                .findViewById(R.id.records_histroy_list);
        waitFor(() -> list.getAdapter() != null);
        // Exactly one row is expected, since only one video was played.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("整式的加减 第1讲", ((TextView) row.findViewById(R.id.histroy_name)).getText().toString());
        assertEquals("06:00", ((TextView) row.findViewById(R.id.break_time)).getText().toString());
    }
}
