/*
 * Process-wide listener that reports each updated message to the app through the default EventBus.
 * getInstance creates the single instance on its first call and reuses it afterwards.
 * onUpdateMessage logs the message and posts an EventResult with codes 29 and 1 that carries it,
 * and onMessageIntercept answers false for every message.
 */
package com.evtanix.android.component.supercall.im;

import android.util.Log;

import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.msg.listener.OnUpdateMessageListener;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

public class MessageStateCenter implements OnUpdateMessageListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static MessageStateCenter instance;

    public static MessageStateCenter getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 34970, new Class[0], MessageStateCenter.class);
        if (proxy.isSupported) {
            return (MessageStateCenter) proxy.result;
        }
        if (instance == null) {
            instance = new MessageStateCenter();
        }
        return instance;
    }

    public void onUpdateMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 34971, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // message.toString() is called here, so the message passed in must be non-null.
        Log.e("MessageStateCenter", "onUpdateMessage: " + message.toString());
        EventBus.getDefault().post(new EventResult(29, 1, message));
    }

    public boolean onMessageIntercept(Message message) {
        return false;
    }
}
