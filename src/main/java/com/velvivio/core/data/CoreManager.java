/*
 * Lazily created singleton holding one shared slot for the permission-result listener:
 * PermissionException stores itself here when it requests permissions and clears the slot when its
 * result arrives, and CoreActivity reads the slot to forward results.
 */
package com.velvivio.core.data;

import com.velvivio.core.exception.OnRequestPermissionListener;

/**
 * 不同activity和dialog使用，主要用于权限使用
 */
public class CoreManager {
	
	private static CoreManager instance;
	
	private OnRequestPermissionListener requestPermissionListener;
	
	public static CoreManager getInstance(){
		if(instance == null){
			instance = new CoreManager();
		}
		return instance;
	}

	public OnRequestPermissionListener getRequestPermissionListener() {
		return requestPermissionListener;
	}

	public void setRequestPermissionListener(
			OnRequestPermissionListener requestPermissionListener) {
		this.requestPermissionListener = requestPermissionListener;
	}
}
