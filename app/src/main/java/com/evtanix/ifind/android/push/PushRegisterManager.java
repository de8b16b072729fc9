/*
 * Chooses between a third-party push channel and the built-in push SDK client. With openBasic set,
 * it first tries PushConnectThirdJar.openPush2. On success the built-in app id is unbound and
 * PushConnect connects. Otherwise a Client is filled with the app id, receiver details, user
 * credentials and platform, stored in MiddlewareProxy and started. With openBasic cleared, a bare
 * Client is created only to unbind with its app id.
 */
package com.evtanix.ifind.android.push;

import android.app.Activity;

import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushManager;
import com.evtanix.ifind.android.service.PushConnect;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushRegisterManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three values are given to the SDK Client. receiverClassName names the
     * PushMessageReceiver in this package.
     */
    public static final String appId = "89";
    public static final String actionName = "com.evtanix.ifind.android.action.ifind";
    public static final String receiverClassName = "com.evtanix.ifind.android.push.PushMessageReceiver";

    public static void registerPushSDK2(Activity activity, boolean openBasic) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(openBasic ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 61287, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ThirdPush", "enter registerPushSDK()");
        boolean isOpenOther2 = false;
        if (openBasic) {
            isOpenOther2 = PushConnectThirdJar.getInstance().openPush2(activity);
        }
        // Cases: openBasic true with openPush2 true skips this block. openBasic true with
        // openPush2 false registers the client. openBasic false always enters and only unbinds.
        if (!openBasic || !isOpenOther2) {
            Log.info("ThirdPush", "registerPushSDK continue");
            Client client = new Client();
            if (openBasic) {
                client.setAppId(appId);
                client.setMessageReceiverAction(actionName);
                client.setMessageReceiverName(receiverClassName);
                UserInfo info = MiddlewareProxy.getUserInfo();
                String uid = "";
                String uname = "";
                // A user without a user name registers with an empty id and name even if a user id
                // exists. Both values are trimmed when present.
                if (info != null && info.getUserName() != null) {
                    uid = info.getUserId() == null ? "" : info.getUserId().trim();
                    uname = info.getUserName() == null ? "" : info.getUserName().trim();
                    Log.info("userid-hexin", uid + "|-->uname=" + uname);
                }
                Log.info("userid1-hexin", uid + "|-->uname=" + uname);
                client.setAccessToken(uid);
                client.setUserName(uname);
                client.setPlatform("IFinD_Android");
                MiddlewareProxy.setPushClient(client);
                PushManager.startWork(activity, client);
                return;
            }
            // This Client was never given an app id, so unbind uses whatever getAppId returns on a
            // fresh Client.
            PushManager.unbind(activity, client.getAppId());
            return;
        }
        PushManager.unbind(activity, appId);
        PushConnect.getInstance().connect();
    }
}
