/*
 * Declares connection-stage flags and the callbacks for resolution, connect results, info text,
 * state changes and session close.
 */
package com.evtanix.common.net;

/**
 * 连接行为监听。
 */
public interface SessionBehaviorListener {

	/**
	 * Each value is a distinct bit (8 is skipped), so stages can be OR-ed together, for example
	 * TRADE | QUOTE = 20.
	 */
	int BEHAVIOR_CONNECT = 1;// 连接所有IP
	int BEHAVIOR_LOGIN = 2;// 和相应的分站建立连接
	int BEHAVIOR_TRADE = 4;// 重要的连接行为，不需要trade连接的可直接忽略这个阶段
	int BEHAVIOR_QUOTE = 16;// 重要的连接行为，不需要quote连接的可直接忽略这个阶段
	int BEHAVIOR_PUSH = 32;// 重要的连接行为，不需要push连接的可直接忽略这个阶段
	int BEHAVIOR_CLOSE = 64;// 链接断开行为

	void onConnectResult(ServerInfo serverInfo, int success, String connectedIP, int serialId, int port);

	void onInfo(String info);

	void onServersResolved(ServerInfo serverInfo, int ret, String[] ips);

	void onSessionClosed();

	void onSessionStateChanged(int state);
}
