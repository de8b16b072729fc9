package com.evtanix.android.weituo.ykfx;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;

public class YKFXJumpUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Has no body, so calling it has no effect and may be repeated.
	 */
	public static void init() {
	}

	/**
	 * Opens the asset analysis page (frame 3041) for the latest A-share account, as the condition
	 * order detail page's asset analysis entry does: an account that has signed the YKFX
	 * declaration goes straight there, otherwise the declaration page comes first and opens it
	 * after signing.
	 */
	public static void jumpToYKFX() {
		EQGotoFrameAction action = new EQGotoFrameAction(1, 3041);
		YKManagerProxy.checkAndExecutorGoToYKFXDeclareAction2(action, YKUtils.getYKAccount(WeituoAccountUtils.getLatestAccount(119)));
	}
}
