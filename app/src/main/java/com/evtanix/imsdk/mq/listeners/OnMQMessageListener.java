/*
 * Base message listener: onMessageReceived first offers each message to onMessageIntercept and
 * hands it to onMessage only when that returns false.
 */
package com.evtanix.imsdk.mq.listeners;

import com.evtanix.imsdk.mq.expands.MQMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class OnMQMessageListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onMessage(MQMessage message);

    /**
     * This default lets every message through; an override returning true consumes it.
     */
    public boolean onMessageIntercept(MQMessage message) {
        return false;
    }

    public void onMessageReceived(MQMessage message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101162, new Class[]{MQMessage.class}, Void.TYPE).isSupported && !onMessageIntercept(message)) {
            onMessage(message);
        }
    }
}
