/*
 * Callback receiver for the push test. Each of its four overrides writes one debug line tagged
 * PCReceiveService and does nothing else, after the same Robust patch check used elsewhere.
 */
package com.evtanix.android.push.test;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.pushservice.message.PushCallbackReceiveServiceIfind;
import com.evtanix.android.pushservice.message.PushMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 接收推送回调消息的测试类
 */
public class TestMessageReceiver extends PushCallbackReceiveServiceIfind {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAuthorized() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes the connected text with nothing after the colon.
        Logcat.logHexinDebug("PCReceiveService", "PCReceiveService_onConnectedPushServer:" );
    }

    @Override
    public void onPushMessage(PushMessage pushMessage) {
        if (PatchProxy.proxy(new Object[]{pushMessage}, this, changeQuickRedirect, false, 42334, new Class[]{PushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // pushMessage must be non-null, because getContent is read without a check.
        Logcat.logHexinDebug("PCReceiveService", "PCReceiveService_onReceiveMessage:content="
                + pushMessage.getContent());
    }

    @Override
    public void handleOperationResult(int errorCode, PushMessage failureDetail) {
        if (PatchProxy.proxy(new Object[]{errorCode, failureDetail}, this, changeQuickRedirect, false, 42336, new Class[]{Integer.TYPE, PushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // To find this callback in the logs, search for the text written here,
        // PCReceiveService_onConnectPushServerFaild; only errorCode is logged and failureDetail is
        // not read.
        Logcat.logHexinDebug("PCReceiveService", "PCReceiveService_onConnectPushServerFaild:errorCode="
                + errorCode);
    }

    @Override
    public void handleBindResult(int errorCode, PushMessage failureDetail) {
        if (PatchProxy.proxy(new Object[]{errorCode, failureDetail}, this, changeQuickRedirect, false, 42337, new Class[]{Integer.TYPE, PushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged as PCReceiveService_onBindAppFaild with the error code only; failureDetail is not
        // read.
        Logcat.logHexinDebug("PCReceiveService", "PCReceiveService_onBindAppFaild:errorCode="
                + errorCode);
    }
}
