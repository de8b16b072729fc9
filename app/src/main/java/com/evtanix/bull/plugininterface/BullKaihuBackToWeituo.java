package com.evtanix.bull.plugininterface;

import java.util.Map;

/**
 * 插件 接口。
 * 用于开户后回到交易的信息传递。
 */
public interface BullKaihuBackToWeituo {

	/**
	 * 开户成功
	 *
	 * @param paramsMap 开户后回传的参数
	 */
	void onOpenAccountSuccess(Map<String, String> paramsMap);

	/**
	 * 开户失败
	 *
	 * @param paramsMap 开户后回传的参数
	 */
	void onOpenAccountFailed(Map<String, String> paramsMap);

	/**
	 * 开户后回到交易
	 *
	 * @param paramsMap 开户后回传的参数
	 */
	void backToTrade(Map<String, String> paramsMap, boolean isInner);
}
