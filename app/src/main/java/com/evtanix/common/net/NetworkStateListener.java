/*
 * Defines numeric network state codes and two callbacks taking an IP string, one for connection
 * and one for disconnection.
 */
package com.evtanix.common.net;

/**
 * 网络状态监听
 */
public interface NetworkStateListener {

	/**
	 * 网络未连接
	 */
	public static final int NET_STATE_NONE = -1;

	/**
	 * 未知
	 */
	public static final int NET_STATE_UNKNOWN = 0;

	/**
	 * 在线
	 */
	public static final int NET_STATE_ONLINE = 1;

	/**
	 * 错误
	 */
	public static final int NET_STATE_ERROR = 7;

	/**
	 * wifi
	 */
	public static final int NET_STATE_WIFI = 2;

	/**
	 * 3g网络
	 */
	public static final int NET_STATE_MOBILE = 3;

	/**
	 * 慢速网络
	 */
	public static final int NET_STATE_SLOW = 4;

	/**
	 * 高速网络
	 */
	public static final int NET_STATE_FAST = 5;

	/**
	 * 线程停止通知
	 */
	public static final int NET_STATE_OFFLINE = 6;
	
	/**
	 * Declaration order differs from value order: ERROR is 7, above OFFLINE's 6.
	 */
	public void onConnected(String ip);

	public void onDisconnected(String ip);
}
