package com.evtanix.android.weituo.ykfx;

import com.meituan.robust.ChangeQuickRedirect;

public class YKFXJumpUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Has no body, so calling it has no effect and may be repeated.
	 */
	public static void init() {
	}
}
