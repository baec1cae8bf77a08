package com.example.wjh.zhongkeweike;

import android.app.Application;

/**
 * Application subclass whose onCreate adds nothing to the default setup.
 */
public class ZhiTuWeiKeApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
