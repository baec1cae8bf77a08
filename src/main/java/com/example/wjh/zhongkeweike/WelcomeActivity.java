/*
 * Shows a splash screen for two seconds and then opens MainActivity. If the current time is not
 * past the deadline from getSeconds, a cached image from the "welcome" disk cache folder becomes
 * the background; otherwise the layout's own background stays. The id and login flag are read from
 * the "data" SharedPreferences before a background thread waits and starts the next screen.
 * onDestroy recycles the background bitmap.
 */
package com.example.wjh.zhongkeweike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.velvivio.core.data.LogManager;
import com.velvivio.core.util.bitmap.ImageCache;
import com.velvivio.core.util.bitmap.RecyclingBitmapDrawable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomeActivity extends Activity {
    private ImageView welcomeImageView;
    private String id;
    private boolean login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        welcomeImageView = (ImageView) findViewById(R.id.welcome_page);
        // getSeconds turns yyyyMMddHHmmss text into epoch seconds and returns 0 when parsing
        // fails. Then currentTime <= timeOver is false, so the cached image is skipped.
        long timeOver = getSeconds("200");
        long currentTime = System.currentTimeMillis() / 1000;
        LogManager.e(this, "timeOver:" + timeOver + " currentTime:" + currentTime);
        if (currentTime <= timeOver) {
            File welcomeFolder = ImageCache.getDiskCacheDir(this, "welcome");
            File welcomeImage = new File(welcomeFolder, "welcome.png");
            // A missing file, or one that decodeFile cannot read and so returns null for, leaves
            // the layout's default background in place.
            if (welcomeImage.exists()) {
                long before = System.currentTimeMillis();
                Bitmap bitmap = BitmapFactory.decodeFile(welcomeImage.getAbsolutePath());
                LogManager.e(this, "time:" + (System.currentTimeMillis() - before));
                if (bitmap != null) {
                    // The bitmap is set as the background so that onDestroy can reach it again
                    // through getBackground() and recycle it.
                    BitmapDrawable bitmapDrawable = new RecyclingBitmapDrawable(getResources(), bitmap);
                    welcomeImageView.setBackgroundDrawable(bitmapDrawable);
                }
            }
        }
        SharedPreferences sharedPreferences = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        id = String.valueOf(sharedPreferences.getInt("id", 0));
        login = sharedPreferences.getBoolean("login",false);
        Log.e(String.valueOf(this),"====23333===="+login);
        // Show the welcome page for two seconds, then open the main screen
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e(String.valueOf(this),"======id====="+id);
                Log.e(String.valueOf(this),"======login===="+login);
                // The two conditions are complementary, so exactly one runs, and both start
                // MainActivity and finish this activity; the login flag changes only what is
                // logged.
                if (login) {
                    Intent intent = new Intent(WelcomeActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                if(!login){
                    Intent intent = new Intent(WelcomeActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    Log.e(String.valueOf(this),"=========login======");
                    finish();
                }
            }
        }.start();
    }


    /**
     * One static formatter is shared by all instances; SimpleDateFormat is not thread-safe, and
     * here it is used only from onCreate on the main thread.
     */
    private static SimpleDateFormat simple = new SimpleDateFormat(
                "yyyyMMddHHmmss");

    private long getSeconds(String dateText) {
        Date date = null;
        try {
            date = simple.parse(dateText);
        } catch (ParseException e) {
            LogManager.e(this, "simpledataformat error:" + e.getMessage());
        }
        // Dividing by 1000 gives seconds, matching currentTime in onCreate; for example, a parsed
        // time of 1,500,000,000,000 ms gives 1,500,000,000.
        return date == null ? 0 : date.getTime() / 1000;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background is either the drawable set in onCreate or the layout's own; recycle()
        // frees the bitmap's pixel memory, and any exception there is swallowed so destruction
        // still completes.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) welcomeImageView.getBackground();
        if (bitmapDrawable != null) {
            try {
                if (bitmapDrawable.getBitmap() != null) {
                    bitmapDrawable.getBitmap().recycle();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
