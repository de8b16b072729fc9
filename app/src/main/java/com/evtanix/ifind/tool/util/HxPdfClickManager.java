/*
 * Throttles repeated clicks per instance: isClickable asks checkClickInterval whether at least
 * 1000 ms, the same value as DEFAULT_CLICK_INTERVAL, have passed since the previous check.
 * checkClickInterval records the current time on every call, rejected ones included, so rapid
 * tapping stays blocked. For example, checks at 0, 600 and 1500 ms after a first accepted click
 * give false at 600 and false again at 1500, because 1500 − 600 = 900.
 */
package com.evtanix.ifind.tool.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HxPdfClickManager {
	public static final int DEFAULT_CLICK_INTERVAL = 1000;
	public static final int MIN_CLICK_INTERVAL = 500;
	public static ChangeQuickRedirect changeQuickRedirect;
	private long lastClickTimeStamp = 0;

	public boolean isClickable() {
		PatchProxyResult  localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 85958,
				new Class[0], Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean)localPatchProxyResult.result).booleanValue();
		}

		Log.i("PDF", "isCanClick");
		boolean ret = checkClickInterval(1000);
		return ret;
	}

	public boolean checkClickInterval(int times) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{times}, this,
				changeQuickRedirect, false, 85957,
				new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean)localPatchProxyResult.result).booleanValue();
		}
		boolean ret = true;

		long currentTime = System.currentTimeMillis();
		// With the initial timestamp of 0, the first call compares against the epoch and so
		// returns true.
		if (currentTime - this.lastClickTimeStamp < times) {
			ret = false;
		}
		Log.i("PDF", "lastClickTimeStamp :" + lastClickTimeStamp);
		this.lastClickTimeStamp = currentTime;
		return ret;
	}
}
