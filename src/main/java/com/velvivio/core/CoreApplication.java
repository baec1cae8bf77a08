package com.velvivio.core;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the application context for code with no context of its own.
 */
public class CoreApplication extends Application {

	private static Context globalContext;

	@Override
	public void onCreate() {
		super.onCreate();
		globalContext = getApplicationContext();
	}

	/**
	 * Null until the application's onCreate has run.
	 */
	public static Context getGlobalContext() {
		return globalContext;
	}
}
