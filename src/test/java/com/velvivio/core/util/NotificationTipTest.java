/*
 * Posts two notifications through the static NotificationTip and reads them back from
 * Robolectric's NotificationManager shadow. The title and text must land in the extras, and the
 * second notification's content intent must open StartHistroyActivity with its own extra. Clearing
 * by id and then clearing all drops the count to 1 and then 0.
 */
package com.velvivio.core.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.StartHistroyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTipTest {

    @Test
    public void notifiesOpensAndClears() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow records posted notifications by id, which the lookups and size checks below
        // read.
        ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationTip.nofication(5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, "新课", "有理数上线了",
                new Intent(app, StartHistroyActivity.class).putExtra("news", "新课"));
        NotificationTip.nofication(6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, "活动", "积分翻倍",
                new Intent(app, StartHistroyActivity.class).putExtra("news", "活动"));
        // Id 5 is read after id 6 was posted, so the second call must not have replaced the first.
        Notification n = shown.getNotification(5);
        assertEquals("新课", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("有理数上线了", n.extras.getString(Notification.EXTRA_TEXT));
        // Each notification opens its own intent, extras and all.
        shown.getNotification(6).contentIntent.send();
        // Sending the PendingIntent starts an activity, which Robolectric records on the
        // application.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartHistroyActivity.class.getName(), opened.getComponent().getClassName());
        // Android treats PendingIntents whose intents differ only in extras as matching, so this
        // checks that notification 6 kept "活动" rather than "新课".
        assertEquals("活动", opened.getStringExtra("news"));

        NotificationTip.clearNotificationById(5);
        // Clearing id 5 must leave id 6 in place.
        assertEquals(1, shown.size());
        NotificationTip.clearAllNotification();
        assertEquals(0, shown.size());
    }
}
