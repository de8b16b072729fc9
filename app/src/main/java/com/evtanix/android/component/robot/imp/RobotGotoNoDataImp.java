/*
 * Jumps straight to pageId with a plain frame action. url and message are ignored, so no data
 * reaches the target page.
 */
package com.evtanix.android.component.robot.imp;

import android.content.Context;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.robot.callback.RobotGotoPageInterface;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.middleware.MiddlewareProxy;

public class RobotGotoNoDataImp implements RobotGotoPageInterface {
	@Override
	public void gotoPage(String url,int pageId,String message, Context activity) {
		// Unlike the stock jump, replaceOld is not set here.
		EQGotoFrameAction action = new EQGotoFrameAction(1, pageId, false);
		MiddlewareProxy.executeAction(ActivityUtil.getActivity(activity),
				action);
	}
}
