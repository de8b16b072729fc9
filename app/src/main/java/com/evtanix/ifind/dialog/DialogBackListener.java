/*
 * Single-method callback; HXProgressDeal calls it from onKeyDown when the back key arrives.
 */
package com.evtanix.ifind.dialog;

/**
 * 此监听器帮助view监听到物理返回键，提供返回事件的回调方法。
 */
public interface DialogBackListener {
	public void onBackPressed();
}
