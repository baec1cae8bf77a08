/*
 * Posts and cancels system notifications through static methods that share one application context
 * and one NotificationManager. Every public method first calls init, which fills both fields from
 * the global context, so callers need no setup step. nofication builds an auto-cancelling
 * notification whose tap launches the given activity intent and posts it under the caller's ID.
 * That same ID later replaces the notification or removes it through clearNotificationById.
 */
package com.velvivio.core.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;

/**
 * 通知
 */
public class NotificationTip {

    public static final String TAG = "NotificationTip";
    /**
     * Set only by init and kept for the life of the process.
     */
    private static NotificationManager notificationManager;
    private static Context context;

    /**
     * 弹出通知
     */
    public static void nofication(int notificationID,
                                  int smallIconId, int largeIconId, String title,
                                  String content, Intent intent) {
        init();
        try {
            // FLAG_ONE_SHOT lets the intent fire only once. The notification ID is the request code,
            // so each notification keeps its own intent and extras.
            PendingIntent it = PendingIntent.getActivity(context, notificationID, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                    largeIconId);
            Notification.Builder builder = new Notification.Builder(context).setAutoCancel(true).setContentTitle(title)
                    .setContentText(content).setContentIntent(it)
                    .setLargeIcon(icon)
                    .setSmallIcon(smallIconId)
                    .setWhen(System.currentTimeMillis()).setOngoing(false);
            // Posting again with an ID that is already showing replaces that notification instead
            // of adding a second one.
            notificationManager.notify(notificationID, builder.getNotification());
        } catch (Exception e) {
            // Any failure while building or posting is logged and swallowed, so the caller gets no
            // error.
            LogManager.e(TAG, "error:");
        }
    }

    private static void init() {
        // Both fields are fetched again when either is missing, so they never hold a mix of old
        // and new values.
        if (context == null || notificationManager == null) {
            context = CoreApplication.getGlobalContext();
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }


    public static void clearAllNotification() {
        init();
        // cancelAll removes every notification this app has posted, not only those posted by
        // nofication.
        notificationManager.cancelAll();
    }

    public static void clearNotificationById(int id) {
        init();
        try {
            // Cancelling an ID that is not showing does nothing, and exceptions here are silently
            // ignored.
            notificationManager.cancel(id);
        } catch (Exception e) {
        }
    }
}
