package com.velvivio.core.message;

/**
 * The work a message asks for; MsgService runs it on a worker thread.
 */
public interface MsgHandler<T> {

	T handleMsg(Msg msg) throws Exception;
}
