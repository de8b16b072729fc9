/*
 * Base class for a connection that subclasses open and send through, keeping the shared state: the
 * state code, retry and timeout settings, token, session ID and one Timer for a delayed connect
 * check. State changes go to a SessionStatusListener and data-type changes to a
 * SessionDataHandler. scheduleConnect arms a task that reports failure or disconnection after five
 * seconds and then tears the timer down.
 */
package com.evtanix.android.common.net;

import java.util.Timer;
import java.util.TimerTask;

public abstract class Session {

	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_AUTHENTICATING = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_CLOSING = 5;
	public static final int STATE_CLOSED = 6;
	public static final int STATE_IDLE = 7;
	public static final int STATE_RECONNECTING = 8;
	public static final int STATE_TIMEOUT = 9;
	public static final int STATE_DISCONNECTED = 10;
	public static final int STATE_RETRY = 11;
	public static final int STATE_SUSPENDED = 12;
	public static final int STATE_FAILED = 13;

	public static final int CONNECT_DELAY_MS = 1000 * 5;
	public static final int HEARTBEAT_INTERVAL = 24;
	public static final char FRAME_END = 0xfd;
	public static final char FRAME_PAD = 0x00;
	public static final char CHAR_ZERO = '0';
	public static final int LONG_FIELD_SIZE = 8;
	public static final int LENGTH_FIELD_SIZE = 4;
	/**
	 * Equals 4 + 8 = 12: one length field plus one long field.
	 */
	public static final int HEADER_SIZE = LENGTH_FIELD_SIZE + LONG_FIELD_SIZE;

	public static final int FRAME_TYPE_FAILED = 0x000D;

	/**
	 * Static, so it counts every Session constructed in the process; nothing here decreases it.
	 */
	protected static int sessionCount = 0;

	protected Timer timer;
	protected byte[] pendingData;
	protected int ackSeq = 0;
	protected int seqNo = 0;

	protected int state = STATE_IDLE;
	protected SessionStatusListener statusListener;

	private String sessionId;
	protected int dataType;
	private int retryCount;
	private int timeout;
	protected boolean closed = false;
	protected SessionDataHandler dataHandler;
	protected TimerTask connTask;
	private String token;
	protected int sendCount;

	public Session() {
		sessionCount += 1;
		state = STATE_IDLE;
		timer = new Timer("timer_Session");
	}

	public int getSendCount() {
		return sendCount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getDataType() {
		return dataType;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getTimeout() {
		return timeout;
	}

	public SessionDataHandler getDataHandler() {
		return dataHandler;
	}

	public int getSessionCount() {
		return sessionCount;
	}

	public int getState() {
		return state;
	}

	public String getToken() {
		return token;
	}

	public abstract void sendData(byte[] data);

	public void onClose() {

	}

	public void setSessionId(String sid) {
		this.sessionId = sid;
	}

	/**
	 * The handler is told the new type before it is stored, so a handler calling getDataType
	 * inside onStatus still sees the old value.
	 */
	public void setDataType(int type) {
		if (dataHandler != null) {
			dataHandler.onStatus(type);
		}
		this.dataType = type;
	}

	public void setRetryCount(int count) {
		this.retryCount = count;
	}

	public void setTimeout(int time) {
		this.timeout = time;
	}

	public void setDataHandler(SessionDataHandler handler) {
		this.dataHandler = handler;
	}

	/**
	 * Unlike setDataType, the state is stored first, so the listener reads the new value through
	 * getState.
	 */
	public void setState(int state) {
		this.state = state;
		if (statusListener != null) {
			statusListener.onSessionStatusChanged(this, state);
		}
	}

	public void setStatusListener(SessionStatusListener listener) {
		this.statusListener = listener;
	}

	public abstract void setNonBlocking(boolean blocked);

	/**
	 * Each property is set to "0" only when it is missing or holds another value.
	 */
	public void disableDnsCache() {
		if (null == System.getProperty("networkaddress.cache.ttl")
				|| !System.getProperty("networkaddress.cache.ttl").equals("0")) {
			System.setProperty("networkaddress.cache.ttl", "0");
		}
		if (null == System.getProperty("networkaddress.cache.negative.ttl")
				|| !System.getProperty("networkaddress.cache.negative.ttl").equals("0")) {
			System.setProperty("networkaddress.cache.negative.ttl", "0");
		}
	}

	/**
	 * open connection
	 */
	public abstract void open();

	/**
	 * set session token
	 *
	 * @param token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Needs the timer created by the constructor; once cancelConnect has nulled it, this call
	 * throws a NullPointerException, so the check can be armed only until it is cancelled.
	 */
	public void scheduleConnect() {
		this.connTask = new ConnTask();
		timer.schedule(connTask, CONNECT_DELAY_MS);
	}

	/**
	 * Cancelling the Timer discards any other task scheduled on it and ends its thread; both
	 * references are nulled so a repeated call does nothing.
	 */
	public void cancelConnect() {
		if (connTask != null) {
			connTask.cancel();
			connTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public abstract void sendPacket(byte[] data, boolean waitAck, int timeout, int seq);

	public class ConnTask extends TimerTask {
		ConnTask() {
		}

		@Override
		public void run() {
			if (statusListener != null) {
				// Reports straight to the listener without calling setState, so the state field
				// keeps its value: a session still CONNECTED after five seconds is reported as
				// FAILED, any other state as DISCONNECTED.
				if (state == STATE_CONNECTED) {
					statusListener.onSessionStatusChanged(Session.this, STATE_FAILED);
				} else {
					statusListener.onSessionStatusChanged(Session.this, STATE_DISCONNECTED);
				}
				cancelConnect();
			}
		}
	}
}
