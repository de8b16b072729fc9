package com.evtanix.common.net;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * 数据处理代理
 */
public interface DataHandleDelegatListener {

	/**
	 * 正常模式，回调方式
	 */
	public static final int DEFAULT_MODE = 1;

	/**
	 * 接受队列返回的数据
	 */
	public void onDataReceived(StuffBaseStruct data, NetWorkClientTask task);
}
