package com.velvivio.core.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SystemManager {

	private static SystemManager instance = new SystemManager();

	public static SystemManager getInstance() {
		return instance;
	}

	/**
	 * Opens this app's details page in the system settings, where its permissions are switched.
	 */
	public void openAppPermission(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", context.getPackageName(), null));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
