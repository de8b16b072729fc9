package com.evtanix.ifind.tool.data.actions;

/**
 * 交易类的Action参数对象
 * 
 */
public class ActionParamForTrade extends ActionParam {
	/**
	 * 个股交易市场
	 */
	public String tradeCode;
	/**
	 * 个股交易账户，必选，如果只有一个账户，默认这一个账户
	 */
	public String tradeAccount;

	/*
	*0：法人
	*1：自然人
	**/
	public int tradeType;

	//	3: 默认委托, 7：ETF委托
	public int tradeFlag;

	// 买入 1 卖出 2
	public int tradeMode;
}
