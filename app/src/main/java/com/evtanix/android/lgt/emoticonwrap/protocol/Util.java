/*
 * Holds a static getDefaultValue that returns 0 on every call, with no state.
 */
package com.evtanix.android.lgt.emoticonwrap.protocol;

import com.meituan.robust.ChangeQuickRedirect;

public class Util {
	public static ChangeQuickRedirect changeQuickRedirect;

	public Util() {
	}

	public static int getDefaultValue() {
		return 0;
	}
}
