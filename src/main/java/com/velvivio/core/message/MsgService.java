/*
 * Runs queued messages on ten background threads and returns network results on the main thread.
 * sendMsg gives each message a new numeric type, registers its handler under that number and
 * appends it to the shared MsgQueue, or reports an offline error at once to a MsgNetHandler.
 * Workers block in getMsg until notified, then dispatchMsg removes the handler and hands message
 * and handler to DispatchMsg, which is given the main-looper ServiceHandler. ServiceHandler
 * delivers a MsgAssemble result or exception to the handler, and onDestroy stops the workers.
 */
package com.velvivio.core.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.util.DeviceUtil;
import com.velvivio.core.util.ToastUtil;

import java.util.Hashtable;

public class MsgService extends Service{
	/**
	 * Ten workers are started once in onCreate and all share msgQ under its monitor.
	 */
	private static final int THREAD_COUNT = 10;
	private static final MsgQueue msgQ = new MsgQueue();
	/**
	 * Maps a message type to its handler; Hashtable synchronizes each put and remove across
	 * senders and workers.
	 */
	private static final Hashtable<Integer, MsgHandler<?>> handlers = new Hashtable<Integer, MsgHandler<?>>();

	public static final int STATE_NETMSG = 0x0001;
	private static volatile ServiceHandler mServiceHandler;
	private static final String TAG = "MsgService";
	
	public static boolean isStart = false;
	/**
	 * Last assigned type id, only changed inside the msgQ lock, so ids go 1, 2, 3 and so on.
	 */
	private static int msgType = 0; 
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Bound to the main looper, so net results reach their handlers on the UI thread.
		mServiceHandler = new ServiceHandler(Looper.getMainLooper());
		isStart = true;
		openThreads();
		LogManager.d(this, "Start MsgService");
	}

	private void openThreads() {
		for (int i = 0; i < THREAD_COUNT; i++) {
			new Thread() {
				@Override
				public void run() {
					Msg msg = null;
					while (isStart) {
						LogManager.d(this, "threadID:" + getId());
						msg = getMsg();
						// getMsg can return null after a wake-up with an empty queue, such as the
						// notifyAll from onDestroy; the loop then rechecks isStart.
						if (msg == null) {
							continue;
						}
						if (msg.type == Msg.QUIT) {
							break;
						}
						
						try{
							// A failing dispatch is only logged and the worker keeps taking
							// messages.
							dispatchMsg(msg);
						}catch(Exception e){
							LogManager.e(this, "dispatch msg failed!");
						}
					}
				}
			}.start();
		}
	}
	
	private static <T> void dispatchMsg(Msg msg) throws Exception{
		
		// Removing the entry means each registration serves one dispatched message; a type with no
		// handler gives null, which goes to nativeHandler.
		MsgHandler<T> handler = (MsgHandler<T>) handlers.remove(msg.type);
		DispatchMsg dispatchMsg = new DispatchMsg(mServiceHandler);
		if(handler instanceof MsgNetHandler){
			dispatchMsg.netHandler(handler, msg);
		}else{
			dispatchMsg.nativeHandler(handler, msg);
		}
	}

	public static void registerHandler(int msgType, MsgHandler<?> handler) {
		handlers.put(msgType, handler);
	}
	
	public static void registerHandler(int[] msgType, MsgHandler<?> handler){
		if(msgType != null){
			for(int i = 0; i < msgType.length; i++){
				// Each id maps to the same handler; a null array registers nothing.
				handlers.put(msgType[i], handler);
			}
		}
	}

	private static Msg getMsg() {
		synchronized (msgQ) {
			Msg msg = msgQ.delFront();
			if (msg == null) {
				try {
					// No wait once the service is stopping, so a thread does not sleep after the
					// last notifyAll.
					if (isStart) {
						msgQ.wait();
					}
					// One more try after waking; another worker may already have taken the
					// message, so this can be null.
					msg = msgQ.delFront();
				} catch (InterruptedException e) {
					// An interrupt empties the whole queue, dropping messages not yet taken, and
					// null is returned.
					msgQ.clear();
				}
			}
			return msg;
		}
	}
	
	public static <T> void sendMsg(Msg msg, MsgHandler<T> handler) {
		if (!isStart) {
			// startService is asynchronous, so the message is still queued below; workers pick it
			// up once onCreate has started them.
			CoreApplication.getGlobalContext().startService(getIntent(CoreApplication.getGlobalContext()));
		}
		synchronized (msgQ) {
			// Only MsgNetHandler requests are refused offline: the handler gets a MsgException of
			// type 100 and a toast is shown on the UI thread.
			if(!DeviceUtil.isNetConnect(CoreApplication.getGlobalContext()) && handler instanceof MsgNetHandler){
				MsgNetHandler<T> msgNetHandler = (MsgNetHandler<T>)handler;
				MsgException msgException = new MsgException();
				msgException.setMessage("您的网络没有打开哦~");
				msgException.setType(100);
				msgNetHandler.handlerException(msgException);
				SwitchThreadManager.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.toast("您的网络没有打开哦~");
					}
				});
			}else{
				// Each message gets a new id with its handler registered under it.
				msgType = msgType + 1;
				// Any type the caller set is overwritten by the new id.
				msg.type = msgType;
				registerHandler(msgType, handler);
				if(msg.msgThrougnListener != null){
					// begin is called before the message enters the queue, so it runs ahead of any
					// dispatch.
					msg.msgThrougnListener.begin();
				}
				msgQ.appendTail(msg);
				// notify wakes one waiting worker, enough for one new message.
				msgQ.notify();
			}
		}
	}

	public final class ServiceHandler extends Handler {

		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case STATE_NETMSG:
				MsgAssemble msgAssemble = (MsgAssemble) msg.obj;
				// A result object is logged as JSON before delivery; a null result skips the log.
				if(msgAssemble.getObj() != null){
					Gson gson = new Gson();
					LogManager.e(this, gson.toJson(msgAssemble.getObj()));
				}
				
				// An exception takes priority over a result, so handlerBack is not called when
				// both are set.
				if(msgAssemble.getException() != null){
					@SuppressWarnings("unchecked")
					MsgNetHandler<Object> handler = (MsgNetHandler<Object>)msgAssemble.getMsgHandler();
					handler.handlerException(msgAssemble.getException());
				}else{
					@SuppressWarnings("unchecked")
					MsgNetHandler<Object> handler = (MsgNetHandler<Object>)msgAssemble.getMsgHandler();
					handler.handlerBack(msgAssemble.getObj());
				}
				break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Workers check isStart at the top of their loop, so one running dispatch finishes first.
		isStart = false;
		try {
			// wake all waiting worker threads so they can see isStart == false and exit
			synchronized (msgQ) {
				msgQ.notifyAll();
			}
		} catch (Exception ignore) {	
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private static Intent service;
	public static Intent getIntent(Context context){
		// The Intent is built once with the first context given and reused on later calls.
		if(service == null){
			service = new Intent(context, MsgService.class);
		}
		return service;
	}
}
