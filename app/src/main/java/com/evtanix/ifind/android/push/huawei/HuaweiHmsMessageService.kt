/*
 * Receives Huawei HMS Push Kit callbacks. Each new non-empty push token, from either onNewToken
 * overload, is forwarded to PushConnectThirdJar.onUpdateRegId2. Each message that has a data
 * payload goes to PushMessageManager.onHuaweiMessage. There is no shared state: every callback
 * acts on its own arguments only.
 */
package com.evtanix.ifind.android.push.huawei

import android.os.Bundle
import android.text.TextUtils

import com.evtanix.ifind.android.push.PushConnectThirdJar
import com.evtanix.ifind.android.push.PushMessageManager
import com.evtanix.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HuaweiHmsMessageService : HmsMessageService() {

    companion object {
        const val TAG = "HuaweiHmsMessageService"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onNewToken(token: String) {
        // Robust hot-patch hook: when a patch handles this call, isSupported is true and the
        // method returns without running its own body.
        if (PatchProxy.proxy(arrayOf(token), this, changeQuickRedirect, false, 61314, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Empty tokens are not forwarded, so only a real value reaches onUpdateRegId2.
        if (!TextUtils.isEmpty(token)) {
            Log.info(TAG, "huawei push token = $token")
            PushConnectThirdJar.getInstance().onUpdateRegId2(token)
        }
    }

    /**
     * HMS may deliver the token through this overload instead. The bundle is never read, so the
     * token handling matches the single-argument version exactly.
     */
    override fun onNewToken(token: String, bundle: Bundle) {
        if (PatchProxy.proxy(arrayOf(token, bundle), this, changeQuickRedirect, false, 61315, arrayOf(String::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!TextUtils.isEmpty(token)) {
            Log.info(TAG, "huawei push token = $token")
            PushConnectThirdJar.getInstance().onUpdateRegId2(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 61316, arrayOf(RemoteMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // Messages that have no data payload are skipped without logging.
        if (message != null && message.data != null) {
            // Any exception thrown while handling the message is caught and only printed, so a
            // malformed payload does not escape this callback.
            try {
                Log.info(TAG, "msgId = " + message.messageId)
                PushMessageManager.getInstance().onHuaweiMessage(this, message.data)
            } catch (e: Exception) {
                Log.info(TAG, "onMessageReceived Exception")
                e.printStackTrace()
            }

        }
    }
}
