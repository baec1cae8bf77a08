/*
 * Tests the splash screen, MainActivity's tab bar and the update dialog. next() pops activities
 * started anywhere in the application and is package-visible for HomeTest. tabActivity reads the
 * intent behind a tab through Robolectric's TabHost shadow. The tab test runs twice. Logged out,
 * the first three tab buttons each launch LoginActivity and home stays current. Logged in, all
 * four buttons switch tabs and back moves the task to the background. The update test waits for
 * MainActivity's check to show a dialog, then has SetUpActivity show it again.
 */
package com.example.wjh.zhongkeweike;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Splash, the main tabs and the update check (jobs 1-3). */
public class MainTabsTest extends AppHost {

    static Intent next() {
        // Consumes the intent, so repeated calls return launches in order and null once none are
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainAfterTwoSeconds() throws Exception {
        long start = System.currentTimeMillis();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is started at once, since the splash waits first.
        assertNull(next());
        waitFor(welcome::isFinishing);
        // At least 2000 ms of wall time must pass before the splash finishes.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    static String tabActivity(TabHost host, String tag) {
        // Reads the tab spec's content intent, so a tab's screen can be checked without that tab
        // being shown.
        return shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void tabsAskForLoginThenSwitchAndBackMovesTaskBack() throws Exception {
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's TabActivity.getTabHost() is not the layout's host, and its TabHost shadow
        // makes no tab current on addTab: home shows first through its checked button and first tab.
        TabHost host = out.findViewById(android.R.id.tabhost);
        assertTrue(((RadioButton) out.findViewById(R.id.radio_button0)).isChecked());
        assertEquals(HomeWebActivity.class.getName(), tabActivity(host, "first_page"));
        String home = host.getCurrentTabTag();
        // The fourth entry, rb0_parent, returns to home and is only clicked once logged in.
        int[] tabs = {R.id.rb1_parent, R.id.rb2_parent, R.id.rb3_parent, R.id.rb0_parent};
        for (int i = 0; i < 3; i++) {
            out.findViewById(tabs[i]).performClick();
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        }
        assertTrue(out.isFinishing());
        // Refused tabs leave the current tab unchanged.
        assertEquals(home, host.getCurrentTabTag());

        login(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = main.findViewById(android.R.id.tabhost);
        // The tags must match MainActivity's own spelling, including thrird_page.
        String[] tags = {"second_page", "thrird_page", "forth_page", "first_page"};
        Class<?>[] screens = {RecordsHistroyActivity.class, AboutMyActivity.class, MainRankActivity.class, HomeWebActivity.class};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(tags[i], host.getCurrentTabTag());
            assertEquals(screens[i].getName(), tabActivity(host, tags[i]));
        }
        // Switching tabs while logged in launches no separate activity.
        assertNull(next());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // Back moves the task back instead of finishing the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void newerServerVersionOffersUpdate() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the click run, so that the view intent is started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The positive button opens the download link through ACTION_VIEW.
        assertEquals(Uri.parse("http://127.0.0.1:3333/wk/download/zhongkeweike.apk"), view.getData());

        main.pause().stop();
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setUp.findViewById(R.id.newversion).performClick();
        // Waits for a dialog object other than the first, so the one checked comes from the
        // settings screen's own check.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // SetUpActivity's "already current" toast needs an app versionCode at or above the stand-in's: not reachable here.
    }
}
