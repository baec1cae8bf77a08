/*
 * Checks the purchase-history and play-history screens using the login, buy and mark helpers
 * inherited from ShopHost. Each list loads asynchronously, so the tests wait for an adapter before
 * counting or rendering rows. A row is then clicked, and the intent started for
 * CustomDanmakuActivity is checked through assertPlays. A bought chapter, unlike a bought video,
 * is expected to answer a click with a refusal toast instead of playing.
 */
package com.example.wjh.zhongkeweike;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: purchase history and play history, each row playing from its break time. */
public class HistoryTest extends ShopHost {

    @Test
    public void purchaseHistoryPlaysVideoAndTurnsAwayChapter() throws Exception {
        login(60);
        buy(chapterOrder());
        // As VideoListActivity's buy dialog orders one video.
        buy(new Intent().putExtra("id", "3").putExtra("tag", "1").putExtra("title", "整式的加减 第1讲")
                .putExtra("name", "整式的加减 第1讲").putExtra("chapter", "整式的加减").putExtra("price", "1"));
        // Records 2:05 as the break time of video 3. The purchase row must later pass this time to
        // the player.
        mark("整式的加减 第1讲", 3, "2:05");
        // A screen left before must not answer the next screen's replies.
        ActivityController<PayHistroyActivity> left = Robolectric.buildActivity(PayHistroyActivity.class).setup();
        // The first screen is destroyed only after its list has loaded. Any reply still pending
        // for it therefore arrives after destruction and must not affect the second screen.
        waitFor(() -> ((ListView) left.get().findViewById(R.id.video_list)).getAdapter() != null);
        left.destroy();
        PayHistroyActivity a = Robolectric.buildActivity(PayHistroyActivity.class).setup().get();
        ListView list = a.findViewById(R.id.video_list);
        waitFor(() -> list.getAdapter() != null);
        // Two rows are expected: the video, bought second, at row 0, and the chapter at row 1.
        assertEquals(2, list.getAdapter().getCount());
        View video = list.getAdapter().getView(0, null, list), chapter = list.getAdapter().getView(1, null, list);
        assertEquals("整式的加减 第1讲", text(video.findViewById(R.id.histroy_name)));
        assertEquals("有理数", text(chapter.findViewById(R.id.histroy_name)));

        list.performItemClick(video, 0, 0);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Video 3 resumes at its marked 2:05 from its own media path.
        assertPlays(shadowOf(a).getNextStartedActivity(), "/static/medias/m3.mp4", "2:05", "整式的加减 第1讲", "3");
        // Playing a bought video must not raise the chapter-refusal toast.
        assertNotEquals(a.getString(R.string.pay_histroy_tao), ShadowToast.getTextOfLatestToast());
        list.performItemClick(chapter, 1, 1);
        // The chapter row is refused by a toast, which is waited for because it may follow a
        // reply.
        waitFor(() -> a.getString(R.string.pay_histroy_tao).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playHistoryListsPlaysAndResumes() throws Exception {
        login(0);
        mark("有理数 第1讲", 1, "0:40");
        // The second mark is the later one and is expected as row 0 with its 3:15.
        mark("有理数 第2讲", 2, "3:15");
        Activity a = Robolectric.buildActivity(RecordsHistroyActivity.class).setup().get();
        ListView list = a.findViewById(R.id.records_histroy_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View last = list.getAdapter().getView(0, null, list);
        assertEquals("有理数 第2讲", text(last.findViewById(R.id.histroy_name)));
        assertEquals("3:15", text(last.findViewById(R.id.break_time)));
        list.performItemClick(last, 0, 0);
        // No wait is needed here, unlike in the purchase list: the click starts the player
        // directly.
        assertPlays(shadowOf(a).getNextStartedActivity(), "/static/medias/m2.mp4", "3:15", "有理数 第2讲", "2");
    }

    /**
     * Every resumed playback in these lists is expected with free set to "0" and vid holding the
     * video id as a string.
     */
    private static void assertPlays(Intent play, String url, String time, String title, String vid) {
        assertEquals(CustomDanmakuActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra("url"));
        assertEquals(time, play.getStringExtra("time"));
        assertEquals(title, play.getStringExtra("title"));
        assertEquals(vid, play.getStringExtra("vid"));
        assertEquals("0", play.getStringExtra("free"));
    }
}
