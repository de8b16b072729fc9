/*
 * Receives callbacks from the push SDK base service and passes them on. Incoming messages go to
 * PushMessageManager.handlePushMessage with a usable Context. Bind results, operation results and
 * authorization are only logged and reported through PushConnectThirdJar.sendPushTypeLog under the
 * defaultPush type.
 */
package com.evtanix.ifind.android.push;

import android.content.Context;

import com.evtanix.android.pushservice.message.PushCallbackReceiveServiceIfind;
import com.evtanix.android.pushservice.message.PushMessage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushMessageReceiver extends PushCallbackReceiveServiceIfind
{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handleBindResult(int property, PushMessage pushMessage) {
        // property is ignored; only the message id is reported, the same way as in
        // handleOperationResult.
        if (PatchProxy.proxy(new Object[]{new Integer(property), pushMessage}, this, changeQuickRedirect, false, 61282, new Class[]{Integer.TYPE, PushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("push_data", "onBindAppFaild(int arg0, PushMessage arg1)");
        reportPushMessage(pushMessage);
    }

    @Override
    public void handleOperationResult(int property, PushMessage pushMessage) {
        if (PatchProxy.proxy(new Object[]{new Integer(property), pushMessage}, this, changeQuickRedirect, false, 61283, new Class[]{Integer.TYPE, PushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("push_data", "onConnectPushServerFaild(int arg0, PushMessage arg1)");
        reportPushMessage(pushMessage);
    }

    @Override
    public void onAuthorized() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("push_data", "onConnectedPushServer()");
        // Authorization reports a fixed label instead of a message id.
        PushConnectThirdJar.sendPushTypeLog("defaultPush", "onConnectedPushServer");
    }

    @Override
    public void onPushMessage(PushMessage pushMessage) {
        if (PatchProxy.proxy(new Object[]{pushMessage}, this, changeQuickRedirect, false, 61286, new Class[]{PushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The receiver's own context is preferred, with the application context as the fallback.
        // If neither exists, the message is dropped without any report.
        Context context = getContext();
        if (context == null) {
            context = MiddlewareProxy.getAppContext();
        }
        if (context == null) {
            return;
        }
        PushMessageManager.getInstance().handlePushMessage(context, pushMessage);
    }

    private void reportPushMessage(PushMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 61284, new Class[]{PushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message is reported with an empty id.
        String pushId = message != null ? message.getMessageId() : "";
        PushConnectThirdJar.sendPushTypeLog("defaultPush", pushId);
    }
}
