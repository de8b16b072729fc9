package com.evtanix.android.ui;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * TCP客户端
 */

public interface ITCPClient {
	
	/**
	 * 发送请求
	 */
	public void request();
	
	/**
	 * 接受数据
	 * @param struct
	 */
	public void receive(StuffBaseStruct struct);
	
}
