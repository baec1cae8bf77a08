package com.velvivio.core.message;

/**
 * One queued work item: a type id, int and object parameters, an optional listener told when it is
 * queued, and a link to another Msg.
 */
public class Msg {

	public MsgThroughListener msgThrougnListener;
	public int type;
	public int intParam;
	public Object objParam;
	public static final int MSG_GENERIC = 0;
	
	public static final int PARAM_NET = 10001;			//网络消息
	
	public static final int QUIT = -1;

	public Msg next;
	
	
	public Msg(){}
	
	public Msg(MsgThroughListener listener){
		this.msgThrougnListener = listener;
	}
	
}
