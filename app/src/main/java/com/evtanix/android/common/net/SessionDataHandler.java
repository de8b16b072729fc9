/*
 * Callback for a Session's data side: Session.setDataType passes the new type to onStatus, and
 * onData takes a byte range with an ack sequence.
 */
package com.evtanix.android.common.net;

public interface SessionDataHandler {
	public void onStatus(int status);

	public void onData(byte[] data, int offset, int length, int ackSeq);
	
	static final int EVENT_CONNECTED = 9;
	static final int EVENT_DISCONNECTED = 10;
	static final int EVENT_RECONNECTING = 11;
	static final int EVENT_LOGIN_FAILED = 12;
	static final int EVENT_TIMEOUT = 13;
}
