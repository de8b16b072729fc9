package com.evtanix.ifind.weituo.mycapital.model;

/**
 * 显隐财务信息的监听器
 */
public interface OnShowOrHideZCInfoChangeListener {

	/**
	 * 通知显隐财务信息状态改变
	 * @param isShowZCInfo
	 */
	public void notifyShowZCInFoChange(boolean isShowZCInfo);
}
