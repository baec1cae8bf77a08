/*
 * Resolves the manifest receiver for WeChat's refresh action through the package manager, creates
 * it reflectively and calls onReceive directly. The first broadcast the app then sends must carry
 * WeChat's register action, this package name and a registerapp URI.
 */
package com.example.wjh.zhongkeweike.wxapi;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** AppRegister registers the app with WeChat on WeChat's refresh broadcast (job 25). */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void refreshBroadcastRegistersAppWithWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Robolectric delivers no broadcast to manifest receivers: resolve it as the system does and run it.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        // Exactly one manifest receiver must match the action; with zero or two, the pick by index
        // below would be wrong.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, refresh);

        // Index 0 is the first broadcast the application has sent, so the receiver must send the
        // register broadcast before any other.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", sent.getAction());
        assertEquals(app.getPackageName(), sent.getStringExtra("_mmessage_appPackage"));
        // Only the URI prefix is checked here; the appid value after it is not.
        assertTrue(sent.getStringExtra("_mmessage_content").startsWith("weixin://registerapp?appid="));
    }
}
