/*
 * Declares two getters: a data start position and a data size.
 */
package com.evtanix.android.component;

public interface EQDataSizeCustomAble {
	
	/**
	 * 取得EQDataSize的位置
	 */
	public int getDataStartPos();
	/**
	 * 取得EQDataSize的值
	 */
	public int getDataSize();
}
