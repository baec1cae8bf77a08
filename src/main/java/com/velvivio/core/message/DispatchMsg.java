package com.velvivio.core.message;

import android.os.Message;

/**
 * Runs a handler's work on the calling worker thread.
 */
public class DispatchMsg {

	private MsgService.ServiceHandler serviceHandler;

	public DispatchMsg(MsgService.ServiceHandler serviceHandler) {
		this.serviceHandler = serviceHandler;
	}

	/**
	 * Sends the result, or the failure, to the ServiceHandler as STATE_NETMSG.
	 */
	public <T> void netHandler(MsgHandler<T> handler, Msg msg) {
		MsgAssemble msgAssemble;
		try {
			msgAssemble = new MsgAssemble(handler, handler.handleMsg(msg), null);
		} catch (MsgException e) {
			msgAssemble = new MsgAssemble(handler, null, e);
		} catch (Exception e) {
			MsgException msgException = new MsgException();
			msgException.setMessage(e.getMessage());
			msgAssemble = new MsgAssemble(handler, null, msgException);
		}
		Message message = serviceHandler.obtainMessage(MsgService.STATE_NETMSG, msgAssemble);
		serviceHandler.sendMessage(message);
	}

	/**
	 * Runs the work; a failure is thrown to the worker.
	 */
	public <T> void nativeHandler(MsgHandler<T> handler, Msg msg) throws Exception {
		handler.handleMsg(msg);
	}
}
