package com.velvivio.core.plug;

/**
 * Loading states a screen can react to.
 */
public interface InnerDialogPlug {

	void retry();

	void loadFailed();

	void loadSuccess();
}
