package com.evtanix.bull.plugininterface;

import java.util.Map;

/**
 * 插件 接口
 */
public interface BullCommInterface {

	/**
	 * 同步 请求
	 *
	 * @param action 请求类型
	 * @param reqs   请求参数
	 */
	Object sendCommand(int action, Map<String, String> reqs);


	/**
	 * 异步 请求
	 */
	void sendCommandAsync(int action, Map<String, String> req, CommCallBack callback);


	/**
	 * Callback for sendCommandAsync; exactly which method fires depends on the implementation.
	 */
	interface CommCallBack {

		void onResponse(int requestId, String result);

		void onError(String error);

		void onTimeOut();

	}
}
