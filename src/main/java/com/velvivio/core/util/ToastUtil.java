package com.velvivio.core.util;

import android.widget.Toast;

import com.velvivio.core.CoreApplication;

public class ToastUtil {

	/**
	 * A short toast; call it on the UI thread.
	 */
	public static void toast(String text) {
		Toast.makeText(CoreApplication.getGlobalContext(), text, Toast.LENGTH_SHORT).show();
	}
}
