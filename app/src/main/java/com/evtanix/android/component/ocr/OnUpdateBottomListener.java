/*
 * Single-method callback that passes an int count to whoever refreshes the bottom area.
 */
package com.evtanix.android.component.ocr;

public interface OnUpdateBottomListener {
	/**
	 * 获取选中股的变化
	 */
	public void noticeUpdateBottom(int count);
}
