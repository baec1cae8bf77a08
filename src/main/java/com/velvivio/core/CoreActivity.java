/*
 * Base activity that fixes the screen to portrait, keeps itself in ActivityCollect while alive and
 * passes runtime permission results to the listener held by the CoreManager singleton, which is
 * how a PermissionException learns the outcome of its request. retry, loadFailed and loadSuccess
 * satisfy InnerDialogPlug with empty bodies that subclasses can override. An optional
 * OnActivityDestroyListener is called when the activity is destroyed.
 */
package com.velvivio.core;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.velvivio.core.crash.ActivityCollect;
import com.velvivio.core.data.CoreManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.listener.OnActivityDestroyListener;
import com.velvivio.core.plug.InnerDialogPlug;

public class CoreActivity extends FragmentActivity implements InnerDialogPlug, ActivityCompat.OnRequestPermissionsResultCallback{

	private OnActivityDestroyListener activityDestroyListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityCollect.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The activity leaves ActivityCollect before the destroy listener is called.
		ActivityCollect.remove(this);
		if(activityDestroyListener != null){
			activityDestroyListener.onDestroy();
		}
	}

	public OnActivityDestroyListener getActivityDestroyListener() {
		return activityDestroyListener;
	}

	public void setActivityDestroyListener(
			OnActivityDestroyListener activityDestroyListener) {
		this.activityDestroyListener = activityDestroyListener;
	}

	@Override
	public void retry() {
		
	}

	@Override
	public void loadFailed() {
		
	}

	@Override
	public void loadSuccess() {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		LogManager.e(this, "###########onRequestPermissionsResult 2222222222222222222################");
		// The listener is null when no PermissionException is waiting, including after one has
		// handled its result and cleared itself, so the result is then only logged.
		if(CoreManager.getInstance().getRequestPermissionListener() != null){
			CoreManager.getInstance().getRequestPermissionListener().onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
