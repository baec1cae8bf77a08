package com.example.wjh.zhongkeweike;

import com.velvivio.core.CoreApplication;

/**
 * The app's Application: a CoreApplication, so CoreApplication.getGlobalContext() is set at start.
 */
public class ZhiTuWeiKeApp extends CoreApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
