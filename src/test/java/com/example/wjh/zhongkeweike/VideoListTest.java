/*
 * Drives the chapter and topic video lists against the backend through ShopHost's points purchase
 * and play recording. sellThenPlay is shared by both lists: it checks the unbought state, the
 * per-video and whole-list orders, buys with points, records a break time and checks that a row
 * then plays from it. The remaining tests send a stale token or bare replies through EventBus, and
 * check that a row tap is answered only by the screen that was tapped.
 */
package com.example.wjh.zhongkeweike;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.wjh.zhongkeweike.Dialog.VideoListDialog;
import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: the chapter and topic video lists, their buying and playing, and a stale login. */
public class VideoListTest extends ShopHost {

    /** As HomeMathsActivity opens chapter 有理数. */
    private static Intent chapter() {
        // Chapter 12347 costs 5 yuan, shown as 5元 and 50 points.
        return new Intent().putExtra("id", "12347").putExtra("title", "有理数")
                .putExtra("icons", String.valueOf(R.mipmap.maths_main1));
    }

    /** As HomeWebActivity opens a topic of 200 points (its price/10 in yuan). */
    private static Intent topic() {
        // The topic is priced at 20 yuan, shown as ¥20 and 200 points.
        return new Intent().putExtra("title", "中考数学压轴题").putExtra("price", "20").putExtra("unit", "套")
                .putExtra("url", "/static/images/topic1.png").putExtra("free", "2");
    }

    @Test
    public void chapterListSellsThenPlays() throws Exception {
        // 50 points is exactly the chapter's price, so the points purchase must go through.
        login(50);
        Intent all = sellThenPlay(Robolectric.buildActivity(VideoListActivity.class, chapter()).setup(),
                R.id.video_list, "有理数 第1讲", "1", "5元", "(50积分)");
        // The whole-list order keeps the chapter id and its 5-yuan price.
        assertEquals("12347", all.getStringExtra("id"));
        assertEquals("5", all.getStringExtra("price"));
    }

    @Test
    public void topicListSellsThenPlays() throws Exception {
        login(200);
        Intent all = sellThenPlay(Robolectric.buildActivity(TopicListActivity.class, topic()).setup(),
                R.id.topic_list, "压轴题：函数综合", "201", "¥20", "(200积分)");
        // A topic's whole-list order uses 专题 as its id, not a video id.
        assertEquals("专题", all.getStringExtra("id"));
        assertEquals("20", all.getStringExtra("price"));
    }

    /**
     * Not bought: prices, the buy bar, a row's buy dialog opening PayVideoActivity for that video;
     * build_order's order (returned) is paid with points; then the bar goes and a row plays from
     * its break time.
     */
    private Intent sellThenPlay(ActivityController<? extends Activity> screen, int listId, String row,
                                String vid, String price, String points) throws Exception {
        Activity a = screen.get();
        ListView list = a.findViewById(listId);
        // Rows and prices arrive asynchronously; the adapter being set marks the reply as handled.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(price, text(a.findViewById(R.id.price)));
        assertEquals(points, text(a.findViewById(R.id.price1)));
        // The bottom buy bar shows while the list is unbought.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom).getVisibility());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(row, text(first.findViewById(R.id.list_video_name)));

        // Tapping an unbought row asks through a dialog; agreeing opens payment for that one
        // video, tagged 1.
        list.performItemClick(first, 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoListDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_complete).performClick();
        Intent one = shadowOf(a).getNextStartedActivity();
        assertEquals(PayVideoActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(vid, one.getStringExtra("id"));
        assertEquals("1", one.getStringExtra("tag"));

        // build_order pays for the whole list instead, tagged 0; that intent is returned for the
        // callers' own checks.
        a.findViewById(R.id.build_order).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(PayVideoActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("0", all.getStringExtra("tag"));
        buy(all);
        // The play is recorded with the row's name and video id and a break time of 1:30, the time
        // the player must later resume from.
        mark(row, Integer.parseInt(vid), "1:30");
        // Resuming reloads the list, which now reports it bought, so the bar hides.
        screen.pause().resume();
        waitFor(() -> a.findViewById(R.id.bottom).getVisibility() == View.GONE);
        list.performItemClick(first, 0, 0);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomDanmakuActivity.class.getName(), play.getComponent().getClassName());
        // A bought row opens the player straight away, carrying the recorded break time.
        assertEquals("1:30", play.getStringExtra("time"));
        return all;
    }

    @Test
    public void staleTokenSendsBothListsToLogin() throws Exception {
        login(0);
        // Any request with this token is refused, which must log the user out of either list.
        prefs().edit().putString("token", "stale").commit();
        for (int i = 0; i < 2; i++) {
            // Each pass restores the flag, since the previous pass's logout cleared it.
            prefs().edit().putBoolean("login", true).commit();
            ShadowToast.reset();
            ActivityController<? extends Activity> screen = i == 0
                    ? Robolectric.buildActivity(VideoListActivity.class, chapter()).setup()
                    : Robolectric.buildActivity(TopicListActivity.class, topic()).setup();
            Activity a = screen.get();
            waitFor(() -> !prefs().getBoolean("login", true));
            // Destroying the screen before the toast check keeps a late reply from the first
            // screen out of the second pass.
            screen.pause().stop().destroy(); // its second reply must not count for the next screen
            assertEquals(a.getString(R.string.other_login), ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // Cleared so the next pass reads only its own screen's started activity.
            shadowOf(a).clearNextStartedActivities();
        }
    }

    /** A reply with no videos shows no rows; one without its list (a 401) still sends both lists to login. */
    @Test
    public void emptyOrListlessRepliesDoNotStopTheLists() throws Exception {
        login(0);
        Activity chapter = Robolectric.buildActivity(VideoListActivity.class, chapter()).setup().get();
        ListView list = chapter.findViewById(R.id.video_list);
        waitFor(() -> list.getAdapter() != null);
        // The asserts follow the post directly, so the reply is expected to be handled within the
        // post: an empty result leaves no rows.
        EventBus.getDefault().post(new EventBusEntity.getVideoList("{\"code\":200,\"price\":5,\"buy\":false,\"result\":[]}"));
        assertEquals(0, list.getAdapter().getCount());
        Activity topic = Robolectric.buildActivity(TopicListActivity.class, topic()).setup().get();
        // Both kinds of 401 reply are posted, and the chapter and topic screens must each start
        // LoginActivity.
        EventBus.getDefault().post(new EventBusEntity.getVideoList("{\"code\":401}"));
        EventBus.getDefault().post(new EventBusEntity.TopicList("{\"code\":401}"));
        for (Activity a : new Activity[] {chapter, topic}) {
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Only the screen whose row was tapped answers the play check; the lists and ranking behind it stay still. */
    @Test
    public void onlyTheTappedScreenAnswersItsPlayCheck() throws Exception {
        login(0);
        // The ranking screen stays open behind the lists, so a wrongly answered play check would
        // show a second dialog.
        Robolectric.buildActivity(MainRankActivity.class).setup();
        Activity chapter = Robolectric.buildActivity(VideoListActivity.class, chapter()).setup().get();
        Activity topic = Robolectric.buildActivity(TopicListActivity.class, topic()).setup().get();
        for (Activity tapped : new Activity[] {chapter, topic}) {
            ListView list = tapped.findViewById(tapped == chapter ? R.id.video_list : R.id.topic_list);
            waitFor(() -> list.getAdapter() != null);
            // Clearing the dialog record means the count below covers only this tap.
            ShadowDialog.reset();
            list.performItemClick(null, 0, 0);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoListDialog);
            // Idling lets any other screen's reply to the check run before the dialogs are
            // counted.
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one dialog shows that only the tapped screen answered.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        }
    }
}
