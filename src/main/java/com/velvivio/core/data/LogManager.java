package com.velvivio.core.data;

import android.util.Log;

/**
 * Writes to android.util.Log. The tag is the string given, or the class name of any other object.
 */
public class LogManager {

	public static void e(Object tag, String msg) {
		Log.e(tagOf(tag), msg);
	}

	public static void d(Object tag, String msg) {
		Log.d(tagOf(tag), msg);
	}

	public static void i(Object tag, String msg) {
		Log.i(tagOf(tag), msg);
	}

	private static String tagOf(Object tag) {
		if (tag instanceof String) {
			return (String) tag;
		}
		String name = tag.getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
