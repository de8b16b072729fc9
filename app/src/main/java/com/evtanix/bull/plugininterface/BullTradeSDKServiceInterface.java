package com.evtanix.bull.plugininterface;

/**
 * 插件 接口
 */
public interface BullTradeSDKServiceInterface {

	/**
	 * 控制 交易sdk日志输出
	 */
	void setTradeLogEnabled(boolean isOutLogEable);
}
