package com.evtanix.app.model;

public interface IHttpNotifyWithResponse {
	/**
	 * 由网络请求模块回调，上层实现网络请求返回内容的业务逻辑处理
	 * @param requestId   网络请求id
	 * @param returnCode  网络请求返回码
	 * @param responseBody 网络请求返回内容
	 */
	void onHttpFinish(int requestId, Object responseBody, int returnCode);
}
