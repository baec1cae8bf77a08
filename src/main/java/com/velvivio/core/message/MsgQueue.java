package com.velvivio.core.message;

/**
 * First-in first-out queue of messages linked through Msg.next. Callers synchronize on it.
 */
public class MsgQueue {

	private Msg head;
	private Msg tail;

	public void appendTail(Msg msg) {
		msg.next = null;
		if (tail == null) {
			head = msg;
		} else {
			tail.next = msg;
		}
		tail = msg;
	}

	/**
	 * Takes the oldest message, or null when the queue is empty.
	 */
	public Msg delFront() {
		Msg msg = head;
		if (msg != null) {
			head = msg.next;
			if (head == null) {
				tail = null;
			}
			msg.next = null;
		}
		return msg;
	}

	public void clear() {
		head = null;
		tail = null;
	}
}
