/*
 * Tints the status bar of an activity's window, with a mostly transparent black when no colour is
 * given; below Lollipop it does nothing.
 */
package com.example.wjh.zhongkeweike.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the status bar's colour (API 21 and up).
 */
public class StatusBarCompat {

    /**
     * ARGB: alpha 0x20 (about 12.5% opacity) over black.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#20000000");

    public static void compat(Activity activity) {
        compat(activity, DEFAULT_COLOR);
    }

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }
}
