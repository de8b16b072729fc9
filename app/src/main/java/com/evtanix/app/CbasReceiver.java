/*
 * Receives broadcasts and, only when the intent's action equals actionName, forwards the string
 * stored under extraKey to MiddlewareProxy.handleCbasBehavior.
 */
package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CbasReceiver extends BroadcastReceiver {
 public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both keys are public and mutable, so reassigning them changes which broadcasts are handled
     * and which extra is read.
     */
    public static String actionName = "HEXIN_CBAS_SEND_ACTIOIN";
    public static String extraKey = "BEHAVIOR";

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 46406, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }
        String action = SecurityIntentUtils.getAction(intent);
        // A null action fails this check, so only intents carrying exactly this action reach the
        // middleware.
        if (action != null && action.equals(actionName)) {
            MiddlewareProxy.handleCbasBehavior((String) SecurityBundleUtils.getValue(SecurityIntentUtils.getExtras(intent), extraKey));
        }
    }
}
