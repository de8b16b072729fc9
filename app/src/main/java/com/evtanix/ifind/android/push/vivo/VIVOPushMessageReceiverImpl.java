/*
 * Receives callbacks from the vivo push SDK and only logs them. Notification clicks and
 * pass-through messages go to the base class first; the registration id is written to the log and
 * is neither stored nor forwarded.
 */
package com.evtanix.ifind.android.push.vivo;

import android.content.Context;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo推送实现类
 */
public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    private static final String TAG = "VIVOPushMessageReceiverImpl";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // A patch that reports isSupported replaces this method, which skips both the base call
        // and the log.
        if (PatchProxy.proxy(new Object[]{context, upsNotificationMessage}, this, changeQuickRedirect, false, 61324, new Class[]{Context.class, UPSNotificationMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNotificationMessageClicked(context, upsNotificationMessage);
        Log.debug(TAG, " 收到通知点击回调 onTransmissionMessage= "+upsNotificationMessage.toString());
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        if (PatchProxy.proxy(new Object[]{context, s}, this, changeQuickRedirect, false, 61322, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The registration id only reaches the debug log; nothing here keeps it.
        Log.debug(TAG, " onReceiveRegId= "+s);
    }


    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        if (PatchProxy.proxy(new Object[]{context, unvarnishedMessage}, this, changeQuickRedirect, false, 61323, new Class[]{Context.class, UnvarnishedMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base behaviour runs before the log line, and the log records only the message text
        // of the pass-through payload.
        super.onTransmissionMessage(context, unvarnishedMessage);
        Log.debug(TAG, " 收到透传通知： onTransmissionMessage= "+unvarnishedMessage.getMessage());
    }

}
