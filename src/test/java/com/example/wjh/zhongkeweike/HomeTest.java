/*
 * Exercises the home screen, the maths and physics chapter grids and the search screen. It also
 * checks that each of their entries sends a logged-out user to LoginActivity. The package-visible
 * static helpers count, tap and text read RecyclerView rows. tap forces a measure and layout,
 * because a view holder exists only for rows that have been laid out. home() builds
 * HomeWebActivity and waits until both horizontal rows are filled from the server. Started
 * activities are read through MainTabsTest.next, which consumes them, so each assertion sees the
 * next launch in order.
 */
package com.example.wjh.zhongkeweike;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;
import com.example.wjh.zhongkeweike.adapter.MyRecyclerAdapter;
import com.example.wjh.zhongkeweike.bean.ChapterMathsBean;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static com.example.wjh.zhongkeweike.MainTabsTest.next;
import static org.junit.Assert.*;

/** Home, the chapter grids, search (jobs 4, 5, 21) and the login gate of these screens. */
public class HomeTest extends AppHost {

    static int count(Activity activity, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // A RecyclerView with no adapter yet counts as 0 rows, so waitFor can poll this before any
        // data arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps row i as the user would; returns the row's view. */
    static View tap(Activity activity, int id, int i) {
        RecyclerView rv = activity.findViewById(id);
        // Lays the list out in a 480 by 4000 pixel box. Without a layout pass,
        // findViewHolderForAdapterPosition returns null and the click would fail. The tall box
        // gives rows well down the list a holder too.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        View row = rv.findViewHolderForAdapterPosition(i).itemView;
        // performClick runs the row's own click listener, just as a tap would.
        row.performClick();
        return row;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static HomeWebActivity home() throws Exception {
        HomeWebActivity home = Robolectric.buildActivity(HomeWebActivity.class).setup().get();
        // Both rows must be non-empty before returning, because their data arrives asynchronously.
        waitFor(() -> count(home, R.id.id_recyclerview_horizonta1) > 0 && count(home, R.id.id_recyclerview_horizonta2) > 0);
        return home;
    }

    @Test
    public void homeShowsFreeVideosBannerAndTopicsAndOpensThem() throws Exception {
        login(0);
        HomeWebActivity home = home();
        // Three free videos and three topics are expected from the server data.
        assertEquals(3, count(home, R.id.id_recyclerview_horizonta1));
        assertEquals(3, count(home, R.id.id_recyclerview_horizonta2));
        // The banner pager is the first child of the viewPager2333 container.
        BannerViewPager banner = (BannerViewPager) ((LinearLayout) home.findViewById(R.id.viewPager2333)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // Each page shows its image from the server, the third once it is turned to.
        for (int page : new int[] {0, 2}) {
            // Turning without smooth scrolling moves at once, so the drawable check can start
            // right away.
            banner.setCurrentItem(page, false);
            waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null && ((ImageView) banner.getChildAt(1)).getDrawable() != null);
        }
        // One dot is shown per banner page.
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.dots_ll)).getChildCount());

        View row = tap(home, R.id.id_recyclerview_horizonta1, 1);
        Intent play = next();
        assertEquals(CustomDanmakuActivity.class.getName(), play.getComponent().getClassName());
        // Videos from the home row are passed with free set to "1", unlike those resumed from
        // history.
        assertEquals("1", play.getStringExtra("free"));
        assertEquals(text(row, R.id.gallery_item_text), play.getStringExtra("title"));

        row = tap(home, R.id.id_recyclerview_horizonta2, 2);
        Intent topic = next();
        assertEquals(TopicListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(text(row, R.id.name_main), topic.getStringExtra("title"));

        home.findViewById(R.id.maths_main).performClick();
        assertEquals(HomeMathsActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.physics_main).performClick();
        assertEquals(HomePhysicsActiviy.class.getName(), next().getComponent().getClassName());
        // While logged in, opening the grids leaves home open.
        assertFalse(home.isFinishing());

        // A topic reply with no topics empties the row.
        EventBus.getDefault().post(new EventBusEntity.homeTopic("{\"code\":200,\"result\":[]}"));
        // The count is asserted right after post with no wait, so the reply is expected to be
        // handled during post.
        assertEquals(0, count(home, R.id.id_recyclerview_horizonta2));
    }

    @Test
    public void chapterGridsOpenTheirVideoLists() throws Exception {
        login(0);
        Activity maths = Robolectric.buildActivity(HomeMathsActivity.class).setup().get();
        // 29 maths chapters are expected. Position 28 is the last, which pairs with chapter id
        // 12824 and icon maths_main29.
        assertEquals(29, count(maths, R.id.home_maths_view));
        View row = tap(maths, R.id.home_maths_view, 28);
        Intent list = next();
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("12824", list.getStringExtra("id"));
        assertEquals(text(row, R.id.tv_item), list.getStringExtra("title"));
        // The icon is passed as the resource id in string form.
        assertEquals(String.valueOf(R.mipmap.maths_main29), list.getStringExtra("icons"));

        Activity physics = Robolectric.buildActivity(HomePhysicsActiviy.class).setup().get();
        // 15 physics chapters are expected. Position 14 is the last, with id 102906 and icon
        // p_mian15.
        assertEquals(15, count(physics, R.id.home_maths_view));
        tap(physics, R.id.home_maths_view, 14);
        list = next();
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("102906", list.getStringExtra("id"));
        assertEquals("能源与可持续发展", list.getStringExtra("title"));
        assertEquals(String.valueOf(R.mipmap.p_mian15), list.getStringExtra("icons"));

        // A cell first bound to a nameless chapter is gray; bound again to a named one, it is not.
        List<ChapterMathsBean> chapters = new ArrayList<>();
        for (String name : new String[] {"", "有理数"}) {
            ChapterMathsBean chapter = new ChapterMathsBean();
            chapter.setName(name);
            chapter.setPicture(R.mipmap.maths_main1);
            chapters.add(chapter);
        }
        // Builds an adapter directly over two chapters, so one holder can be bound twice, as when
        // a cell is recycled.
        RecyclerView.Adapter<RecyclerView.ViewHolder> grid = (RecyclerView.Adapter) new MyRecyclerAdapter(maths, chapters);
        RecyclerView.ViewHolder cell = grid.createViewHolder(maths.findViewById(R.id.home_maths_view), 0);
        grid.bindViewHolder(cell, 0);
        // Binding to the nameless chapter sets a background. Rebinding to a named chapter must
        // clear it, or a recycled cell would stay gray.
        assertNotNull(cell.itemView.getBackground());
        grid.bindViewHolder(cell, 1);
        assertNull(cell.itemView.getBackground());
    }

    /** Logged out, each gated entry opens LoginActivity and closes its screen. MainActivity's tabs: MainTabsTest. */
    @Test
    public void loginGateSendsLoggedOutUserToLogin() throws Exception {
        // There is no login call in this test, so every gated entry is met while logged out.
        HomeWebActivity home = home();
        home.findViewById(R.id.maths_main).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.physics_main).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        tap(home, R.id.id_recyclerview_horizonta2, 0);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // After the gated taps, home is finishing.
        assertTrue(home.isFinishing());
        // Each grid is built fresh because a gated tap finishes the screen it was made on.
        for (Class<? extends Activity> grid : new Class[]{HomeMathsActivity.class, HomePhysicsActiviy.class}) {
            Activity screen = Robolectric.buildActivity(grid).setup().get();
            tap(screen, R.id.home_maths_view, 0);
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void searchOpensListAndMainPrintsMatches() throws Exception {
        Activity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        search.findViewById(R.id.search_button).performClick();
        assertEquals(SearchListActivity.class.getName(), next().getComponent().getClassName());

        // main prints to System.out. The stream is swapped for a UTF-8 capture so the expected
        // text can be matched, and search.url is set for main to read.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setProperty("search.url", "http://127.0.0.1:3333/wk/api/search");
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            HomeSearchActivity.main(new String[0]);
        } finally {
            // Restored in finally, so a failing main cannot leave stdout redirected or the
            // property set for later tests.
            System.setOut(out);
            System.clearProperty("search.url");
        }
        // A match is judged by a free video's title appearing anywhere in the printed output.
        assertTrue(printed.toString("UTF-8").contains("免费视频：数学学习方法"));
    }
}
