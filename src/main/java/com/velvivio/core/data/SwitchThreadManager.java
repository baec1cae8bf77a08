package com.velvivio.core.data;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class SwitchThreadManager {

	private static SwitchThreadManager instance = new SwitchThreadManager();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static SwitchThreadManager getInstance() {
		return instance;
	}

	/**
	 * Runs at once when called on the UI thread, otherwise posts to it.
	 */
	public void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}
}
