/*
 * Lets child components report whether they should be shown.
 */
package com.evtanix.ifind.market.detail.view;

public interface GGBasePageCanShowInterface{
	/**
	 * 子组件判断自己是否应该显示
	 */
	boolean isShown(StockCJMX stockCJMX);

    boolean OnBasePageCanShow();
}
