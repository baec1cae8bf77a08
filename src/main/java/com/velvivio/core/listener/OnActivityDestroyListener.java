package com.velvivio.core.listener;

/**
 * Called by CoreActivity after it is destroyed.
 */
public interface OnActivityDestroyListener {

	void onDestroy();
}
