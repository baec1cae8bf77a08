package com.velvivio.core.listener;

/**
 * Told by PermissionException when none of its checked permissions were denied.
 */
public interface OnPermissionCallbackListener {

	void hasPermission(boolean isHas);
}
