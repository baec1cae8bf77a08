package com.velvivio.core.message;

/**
 * A handler's result or its exception, sent with the handler to the UI thread.
 */
public class MsgAssemble {

	private Object obj;
	private MsgException exception;
	private MsgHandler<?> msgHandler;

	public MsgAssemble(MsgHandler<?> msgHandler, Object obj, MsgException exception) {
		this.msgHandler = msgHandler;
		this.obj = obj;
		this.exception = exception;
	}

	public Object getObj() {
		return obj;
	}

	public MsgException getException() {
		return exception;
	}

	public MsgHandler<?> getMsgHandler() {
		return msgHandler;
	}
}
