/*
 * Receives updated latest-price strings and arrays of price-change values.
 */
package com.evtanix.interfacemoudle.common;

/**
 * 更新 最新价格,涨跌值,涨跌幅
 *
 */
public interface OnFenShiZhangDieChangeListener {

	void notifyZuiXinJiaChaned(String value);
	void notifyZhangDieChanged(String[] value);
}
