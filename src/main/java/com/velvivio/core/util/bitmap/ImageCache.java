package com.velvivio.core.util.bitmap;

import android.content.Context;

import java.io.File;

public class ImageCache {

	/**
	 * The folder of that name in the app's cache directory (not created here).
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}
}
