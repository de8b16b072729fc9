/*
 * Passes screen-off and screen-on broadcasts to the running CommunicationService: off calls
 * onScreenStateChanged(true, false) and on calls onScreenStateChanged(false, true). Other actions,
 * a null intent or action, and a missing service instance are ignored.
 */
package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.util.Log;

/**
 * <p>[监听屏幕亮灭并通知通讯服务]</p>
 */
public class QuitWeiTuoReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			// The action is read through SecurityIntentUtils rather than directly from the intent,
			// and a null result ends handling.
			String intentActionName = SecurityIntentUtils.getAction(intent);
			if (intentActionName == null) {
				return;
			}
			if (intentActionName.equals(Intent.ACTION_SCREEN_OFF)) {
				CommunicationService instance = CommunicationService.getInstance();
				// When the service has no instance, the event is dropped and not kept for later.
				if (instance != null) {
					Log.debug("QuitWeiTuoReceiver","QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_OFF -> true ");
					instance.onScreenStateChanged(true, false);
				}
			} else if (intentActionName.equals(Intent.ACTION_SCREEN_ON)) {
				CommunicationService instance = CommunicationService.getInstance();
				if (instance != null) {
					Log.debug("QuitWeiTuoReceiver","QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_ON -> false ");
					instance.onScreenStateChanged(false, true);
				}
			}
		}
	}
}
