package com.velvivio.core.message;

/**
 * Work whose result, or failure, comes back on the UI thread.
 */
public interface MsgNetHandler<T> extends MsgHandler<T> {

	void handlerBack(T result);

	void handlerException(MsgException exception);
}
