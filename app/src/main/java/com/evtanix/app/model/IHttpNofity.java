/*
 * Callback contract per HTTP request id that supplies parameters, parses response text and
 * receives a finish status such as STATUS_OK or STATUS_ERROR.
 */
package com.evtanix.app.model;

import org.apache.http.HttpEntity;

public interface IHttpNofity {
	int STATUS_ERROR = -10;
	int STATUS_OK = 200;
	
	void NotifyHttpFinish(int requestId, Object data, int status);
	
	Object onProcessControl(int requestId);
	
	/**
	 * 解析网络请求返回内容，提供子类复写自定义解析
	 */
	Object onParse(int requestId, String responseBody);
	
	/**
	 * 提供请求参数
	 */
	HttpEntity getRequestParams(int requestId);
}
