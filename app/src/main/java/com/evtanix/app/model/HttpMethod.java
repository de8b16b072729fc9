package com.evtanix.app.model;

public enum HttpMethod {
	/**
	 * Request is sent with POST.
	 */
	POST, // 使用POST访问
	GET // 使用GET访问
}
