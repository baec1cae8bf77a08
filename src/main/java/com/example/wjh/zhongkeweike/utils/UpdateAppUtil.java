/*
 * Shows a confirm dialog about a new version. The positive button hands the APK address built from
 * Constants.server() to whatever app handles ACTION_VIEW; the negative button only dismisses.
 */
package com.example.wjh.zhongkeweike.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers the newer version; accepting opens its download address on the server.
 */
public class UpdateAppUtil {

    public static void updateApp(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可以下载，是否现在更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(Constants.server() + "/wk/download/zhongkeweike.apk"));
                        // The dialog needs a window to show in, so context is expected to be an
                        // Activity; the same context also starts the viewer.
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
