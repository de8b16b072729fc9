/*
 * Holds two broadcast receivers for the push channel: a boot receiver whose handler does nothing,
 * and a screen-on receiver. The screen-on receiver starts CommunicationService through a
 * compatibility helper with a heartbeat extra, but only when the broadcast action is the screen-on
 * action.
 */
package com.evtanix.ifind.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushReceiver {
    public static final String TAG = "PushReceiver";

    public static class BootReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
    public static class ScreenOnReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a hot patch is installed and reports isSupported for this method, the patch
            // handles the broadcast and everything below is skipped.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 61349, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debug("AM_PUSH", "ScreenOnReceiver_onReceive:info=" + SecurityIntentUtils.getAction(intent));
            // The action is read once for the log and again for the check; any action other than
            // screen-on is only logged.
            if ("android.intent.action.SCREEN_ON".equals(SecurityIntentUtils.getAction(intent))) {
                Intent intent2 = new Intent(context, CommunicationService.class);
                // Tags the start intent with a heartbeat extra that CommunicationService can read
                // to tell this start apart.
                intent2.putExtra("pushservice_heartbeat", "heartbeat");
                CompatibilityMethod.startServiceCompat(context, intent2, "AM_PUSH");
            }
        }
    }
}
