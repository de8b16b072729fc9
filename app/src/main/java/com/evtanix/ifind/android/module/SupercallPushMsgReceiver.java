/*
 * Passes every broadcast it receives on to the Hexin activity by retargeting that same intent and
 * starting it, so the action and extras arrive unchanged.
 */
package com.evtanix.ifind.android.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.ifind.android.Hexin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SupercallPushMsgReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 61103, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // setClass replaces any component already on the intent, so delivery always goes to Hexin.
        intent.setClass(context, Hexin.class);
        // A new task is required when starting an activity from a receiver's context; setFlags
        // also clears any flags the broadcast carried.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
