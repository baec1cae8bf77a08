/*
 * Receives runtime permission results as index-matched permission and grant arrays, as
 * CoreActivity forwards them.
 */
package com.velvivio.core.exception;

import android.support.annotation.NonNull;

public interface OnRequestPermissionListener {

	void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
	
}
