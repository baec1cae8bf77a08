package com.velvivio.core.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velvivio.core.CoreApplication;

/**
 * Settings the app declares as meta-data in its manifest.
 */
public class SettingManager {

	public static final String BAIDU_AK = "com.baidu.lbsapi.API_KEY";

	private static SettingManager setting = new SettingManager();

	public static SettingManager getSetting() {
		return setting;
	}

	/**
	 * The Baidu key from the manifest meta-data, or null when none is declared.
	 */
	public String getBaidu_ak() {
		Context context = CoreApplication.getGlobalContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(BAIDU_AK);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
