/*
 * Paho connection options preset with this SDK's defaults by the constructor, plus two flags Paho
 * does not know about (own auto-reconnect and wake-up-on-ping), kept for code that reads this
 * object.
 */
package com.evtanix.imsdk.mq.expands;

import android.text.TextUtils;

import com.evtanix.imsdk.config.HXIMConfigure;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MQOptions  extends MqttConnectOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean wakeUpWhenPing = true;

    private boolean selfDefAutoReconnect = false; //自定义自动重连功能

    public MQOptions() {
        initDefault();
    }

    private void initDefault() {
        // When the change redirect reports the call as handled, the defaults below are skipped
        // entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The value is the negation of isEmpty: a non-empty SDK version gives a clean session, a
        // null or empty one does not.
        setCleanSession(TextUtils.isEmpty(HXIMConfigure.get().getSdkVersion()) ^ true);
        // Paho's built-in reconnect is turned off; whether to reconnect is read from the SDK
        // config into selfDefAutoReconnect instead.
        setAutomaticReconnect(false);
        // Paho counts both of these in seconds.
        setConnectionTimeout(10);
        setKeepAliveInterval(30);
        this.selfDefAutoReconnect = HXIMConfigure.get().isAutoReconnect();
    }

    public boolean isSelfDefAutoReconnect() {
        return this.selfDefAutoReconnect;
    }

    public boolean isWakeUpWhenPing() {
        return this.wakeUpWhenPing;
    }

    public void setSelfDefAutoReconnect(boolean selfDefAutoReconnect) {
        this.selfDefAutoReconnect = selfDefAutoReconnect;
    }

    public void setWakeUpWhenPing(boolean wakeUpWhenPing) {
        this.wakeUpWhenPing = wakeUpWhenPing;
    }
}
