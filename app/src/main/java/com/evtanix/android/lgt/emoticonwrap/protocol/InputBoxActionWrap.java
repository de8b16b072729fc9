/*
 * Receives input-box events, one method per event: attach, window height change, hide, dismiss,
 * parameter map updates and named method calls.
 */
package com.evtanix.android.lgt.emoticonwrap.protocol;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

/**
 * @Description 输入框动作的接收wrap类
 * 
 */
public class InputBoxActionWrap {
	public static ChangeQuickRedirect changeQuickRedirect;
	public InputBoxActionWrap() {
	}

	public void onAttach() {
	}

	public void onWindowHeightChanged(int realWindowHeight) {
	}

	public void onHide() {
	}

	public void onDismiss(boolean isForce) { }

	public void onParamsUpdated(HashMap<String, String> params) {
	}

	public void onMethodCall(String methodName) {
	}
	
}
