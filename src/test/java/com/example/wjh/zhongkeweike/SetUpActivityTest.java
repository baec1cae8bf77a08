/*
 * Checks the settings screen: clearing the cache removes cached files but keeps the login flag,
 * and logging out clears the flag and restarts at LoginActivity. The test itself subscribes to
 * EventBus to see the logout event, then confirms that a video list opened afterwards sends the
 * user to login.
 */
package com.example.wjh.zhongkeweike;

import android.content.Intent;

import com.example.wjh.zhongkeweike.utils.EventBusEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetUpActivityTest extends AppHost {

    /**
     * Volatile because the event may be delivered on a thread other than the one polling it in
     * waitFor.
     */
    private volatile boolean loggedOut;

    @Subscribe
    public void onLogout(EventBusEntity.logout reply) {
        loggedOut = true;
    }

    @Test
    public void clearsCacheKeepingLoginThenLogsOut() throws Exception {
        login(0);
        SetUpActivity a = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        // A file inside a subdirectory shows that clearing also removes nested entries, leaving
        // the cache directory empty.
        File cached = new File(a.getCacheDir(), "img/1.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        a.findViewById(R.id.clear_cache).performClick();
        assertEquals(0, a.getCacheDir().list().length);
        assertTrue(prefs().getBoolean("login", false));

        // Registered only now, so the flag reflects the logout click alone.
        EventBus.getDefault().register(this);
        a.findViewById(R.id.tuichu).performClick();
        assertFalse(prefs().getBoolean("login", true));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly these two, so that the login screen starts a fresh task with
        // nothing behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        waitFor(() -> loggedOut);
        Intent chapter = new Intent().putExtra("id", "12347").putExtra("title", "有理数")
                .putExtra("icons", String.valueOf(R.mipmap.zhanwei));
        // With the login flag cleared, the chapter list must send the user to login rather than
        // show videos.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, chapter).setup().get();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
