/*
 * Receives Xiaomi push callbacks, logs each one, and forwards messages to
 * PushMessageManager.handleMiPushMessage. The third argument is true only for a clicked
 * notification. Command results are also reported through PushConnectThirdJar.sendPushTypeLog. A
 * register result that carries exactly one argument stores that argument as the registration id
 * and hands it to PushConnectThirdJar. Each callback first lets a Robust patch replace it through
 * PatchProxy, then ignores a null message.
 */
package com.evtanix.ifind.android.push;

import android.content.Context;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

/**
 * @descrip 小米推送接收器
 */
public class XiaomiMessageReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {
    /**
     * Patch redirect shared by every instance of this receiver and read by each PatchProxy.proxy
     * call below; when the proxy reports the call as supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String logTag = "XiaomiMessageReceiver";

    /**
     * Latest registration id taken from a register command result; it is written only in
     * onCommandResult and held per receiver instance.
     */
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 61292, new Class[]{Context.class, MiPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }
        Log.debug("ThirdPush", "onReceivePassThroughMessage is called. ");
        Log.verbose(logTag, "onReceivePassThroughMessage is called. ");
        // Pass-through messages go down the same handling path as arrived notifications, with the
        // third argument false.
        PushMessageManager.getInstance().handleMiPushMessage(context, message, false);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 61294, new Class[]{Context.class, MiPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }
        Log.debug("ThirdPush", "_XiaomiMessageReceiver:onNotificationMessageArrived " + message.toString());
        Log.recordNetLog("push", -1, -1, -1, "XIAOMI_TAG_XiaomiMessageReceiver:onNotificationMessageArrived " + message.toString());

        // An arrived notification is handled the same way as a pass-through message; only a click
        // changes the third argument.
        PushMessageManager.getInstance().handleMiPushMessage(context, message, false);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 61293, new Class[]{Context.class, MiPushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }
        Log.debug("ThirdPush", "_XiaomiMessageReceiver:onNotificationMessageClicked" + message.toString());
        Log.recordNetLog("push", -1, -1, -1, "XIAOMI_TAG_XiaomiMessageReceiver:onNotificationMessageClicked" + message.toString());
        // This is the only callback that passes true, so handleMiPushMessage can tell a user click
        // from a delivery.
        PushMessageManager.getInstance().handleMiPushMessage(context, message, true);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 61295, new Class[]{Context.class, MiPushCommandMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }
        // The command arguments may be null; the logs and the type log below are still sent before
        // that check.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();

        Log.debug("ThirdPush", "_XiaomiMessageReceiver:onCommandResult,info=" + message.toString());
        Log.verbose(logTag, "onCommandResult is called. " + message.toString());
        Log.recordNetLog("push", -1, -1, -1, "XIAOMI_TAG_XiaomiMessageReceiver:onCommandResult,info=" + message.toString());

        // Every non-null command result is reported here, whatever the command, before its
        // arguments are examined.
        PushConnectThirdJar.sendPushTypeLog("xiaomiOnCommandResult", message.toString());

        if (arguments == null) {
            return;
        }
        Log.debug("ThirdPush", "arguments.size() =" + arguments.size());
        // A register result counts only with exactly one argument, for example a one-element list
        // holding the id. Lists of any other size are logged above and then dropped.
        if ("register".equals(command) && arguments.size() == 1) {
            mRegId = arguments.get(0);

            Log.debug("ThirdPush", "mRegId =" + mRegId);
            // 传递注册得到的regId
            PushConnectThirdJar.getInstance().onUpdateRegId2(mRegId);
        } else if (("set-alias".equals(command) ||
                "unset-alias".equals(command)) && arguments.size() == 1) {
        } else if (("subscribe-topic".equals(command) ||
                "unsubscibe-topic".equals(command)) && arguments.size() == 1) {

        } else if ("accept-time".equals(command)) {
            arguments.size();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 61296, new Class[]{Context.class, MiPushCommandMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message == null) {
            return;
        }
        // The registration result is only logged here; the id itself is taken from the register
        // branch of onCommandResult.
        Log.debug("ThirdPush", "_XiaomiMessageReceiver:onReceiveRegisterResult " + message.toString());
        Log.recordNetLog("push", -1, -1, -1, "XIAOMI_TAG_XiaomiMessageReceiver:onReceiveRegisterResult " + message.toString());
    }
}
