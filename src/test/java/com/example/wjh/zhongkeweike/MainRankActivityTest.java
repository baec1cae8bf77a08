/*
 * Tests MainRankActivity's three ranking lists: maths and physics videos, switched by a radio
 * button, and students. rows renders every adapter row to collect its titles, and medal reads
 * which drawable resource a row's medal image was made from. The first test checks ranks and
 * medals and sees a maths row open a VideoListDialog. It then buys the top physics video through a
 * direct HTTP call and checks that clicking it opens the player. The second rebuilds the fragment
 * views and registers this test for getvideoRanking replies, checking that a late reply does not
 * overwrite the shown physics list.
 */
package com.example.wjh.zhongkeweike;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.Dialog.VideoListDialog;
import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;
import com.example.wjh.zhongkeweike.bean.VideoRankingBean;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainRankActivityTest extends AppHost {

    private MainRankActivity screen;
    /**
     * Set from EventBus delivery and polled by waitFor, hence volatile.
     */
    private volatile Object lateReply;

    private ListView list(int id) {
        return screen.findViewById(id);
    }

    /** The titles shown in the list's rows, one line each. */
    private String rows(ListView list, int titleId) {
        StringBuilder shown = new StringBuilder();
        // Stops at once when no adapter is set, returning an empty string so that waitFor keeps
        // polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            shown.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(titleId)).getText()).append('\n');
        }
        return shown.toString();
    }

    private static int medal(ListView list, int row) {
        ImageView medal = list.getAdapter().getView(row, null, list).findViewById(R.id.video_student_top);
        // Compares by resource id, since a drawable itself cannot be compared with R.mipmap
        // values.
        return shadowOf(medal.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ranksVideosOfBothSubjectsAndStudents() throws Exception {
        int id = login(10);
        // Three more users with no plays are added. The last of them is expected at the end of the
        // student list.
        server.addUser(newPhone(), "abc123", "学生乙", 0);
        server.addUser(newPhone(), "abc123", "学生丙", 0);
        server.addUser(newPhone(), "abc123", "榜上学生", 0);
        screen = Robolectric.buildActivity(MainRankActivity.class).setup().get();
        ListView maths = list(R.id.main_ranking_video_list1), physics = list(R.id.main_ranking_video_list2);
        waitFor(() -> rows(maths, R.id.video_name).contains("有理数 第1讲\n"));
        // Row 0 takes the first place's layout; the second and third show their medals, later rows
        // their rank. The newest student, with no plays, comes last.
        ListView students = list(R.id.main_ranking_student_list);
        waitFor(() -> students.getAdapter() != null);
        int last = students.getAdapter().getCount() - 1;
        View newest = students.getAdapter().getView(last, null, students);
        assertEquals("榜上学生", ((TextView) newest.findViewById(R.id.name_student_list)).getText().toString());
        // The rank text is position plus one. For example, if 6 rows are shown, the last row at
        // position 5 reads 6.
        assertEquals(String.valueOf(last + 1), ((TextView) newest.findViewById(R.id.video_student_top_n)).getText().toString());
        // Rows 1 and 2 show the second and third medals, while row 0 uses the first-place layout.
        assertEquals(R.mipmap.rangking2, medal(students, 1));
        assertEquals(R.mipmap.ranking3, medal(students, 2));

        maths.performItemClick(null, 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoListDialog);

        screen.findViewById(R.id.radio_button3).performClick();
        waitFor(() -> rows(physics, R.id.video_name).contains("物质的形态和变化 第1讲\n"));
        // Switching to physics hides the maths list and shows the physics one.
        assertEquals(View.GONE, maths.getVisibility());
        assertTrue(physics.isShown());
        // The mid of the top physics row identifies the video that is bought and then played.
        String mid = String.valueOf(((VideoRankingBean.ResultBean) physics.getAdapter().getItem(0)).getMid());
        // Buys that video directly from the onePay endpoint with the logged-in uid and token, so
        // the next click on the row opens the player.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + BackendServer.PORT + "/wk/api/onePay")
                .post(new FormBody.Builder().add("id", mid).add("uid", String.valueOf(id))
                        .add("token", prefs().getString("token", "")).build()).build()).execute().close();
        physics.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // peek first and then get, so the same intent can be checked twice.
        assertEquals(CustomDanmakuActivity.class.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(mid, shadowOf(screen).getNextStartedActivity().getStringExtra("vid"));
    }

    @Subscribe
    public void answered(EventBusEntity.getvideoRanking reply) {
        lateReply = reply;
    }

    /** Pages whose views are rebuilt, as a pager does, rank again; a late maths reply leaves the shown physics list as it is. */
    @Test
    public void rebuiltPagesAndLateRepliesKeepEachListItsOwn() throws Exception {
        screen = Robolectric.buildActivity(MainRankActivity.class).setup().get();
        FragmentManager pages = screen.getSupportFragmentManager();
        // Each page is detached and reattached with commitNow, so its view is destroyed and
        // rebuilt synchronously before the lists are read.
        for (Fragment page : pages.getFragments()) {
            pages.beginTransaction().detach(page).commitNow();
            pages.beginTransaction().attach(page).commitNow();
        }
        ListView maths = list(R.id.main_ranking_video_list1), physics = list(R.id.main_ranking_video_list2);
        waitFor(() -> rows(maths, R.id.video_name).contains("有理数 第1讲\n") && list(R.id.main_ranking_student_list).getAdapter() != null);
        screen.findViewById(R.id.radio_button3).performClick();
        waitFor(() -> rows(physics, R.id.video_name).contains("物质的形态和变化 第1讲\n"));
        EventBus.getDefault().register(this);
        // Triggers another ranking request while physics is shown. Its reply is delivered to
        // answered as well as to the screen.
        OkHttpUtils.videoRanking(141);
        waitFor(() -> lateReply != null);
        // Runs any main-thread work the reply queued before the physics rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(physics, R.id.video_name).contains("物质的形态和变化 第1讲\n"));
    }
}
