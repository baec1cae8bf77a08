package com.velvivio.core.message;

/**
 * Told when its message is queued.
 */
public interface MsgThroughListener {

	void begin();
}
