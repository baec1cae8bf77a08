package com.velvivio.core.message;

/**
 * A failed message: its text and a type code (100 is no network). A handler may throw one to
 * choose its type; any other exception reaches the handler as type 0 with its message.
 */
public class MsgException extends Exception {

	private String message;
	private int type;

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
