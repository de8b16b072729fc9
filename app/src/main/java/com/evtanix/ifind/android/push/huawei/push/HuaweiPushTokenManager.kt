/*
 * Requests and deletes the device's Huawei HMS push token. The two public entry points ignore a
 * null Context and move the blocking HmsInstanceId calls onto HexinThreadPool. The private workers
 * read the app id from the AGConnect config. After a fetch, the worker logs the token and forwards
 * a non-empty one to PushConnectThirdJar.onUpdateRegId2. Exceptions are only printed, so callers
 * get no result or error back.
 */
package com.evtanix.ifind.android.push.huawei.push

import android.content.Context
import android.text.TextUtils

import com.evtanix.ifind.android.push.PushConnectThirdJar
import com.evtanix.ifind.tool.HexinThreadPool
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object HuaweiPushTokenManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun requestToken(context: Context?) {
        if (PatchProxy.proxy(arrayOf(context), null, changeQuickRedirect, true, 61317, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        if (context != null) {
            // HMS getToken blocks on network I/O and must not run on the main thread, so the work
            // is queued on the pool.
            HexinThreadPool.execute { doRequestToken(context) }
        }
    }

    private fun doRequestToken(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), null, changeQuickRedirect, true, 61319, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // The "client/app_id" entry comes from the AGConnect services configuration packaged
            // with the app, and "HCM" is the scope HMS uses for push tokens.
            val appkey = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
            val token = HmsInstanceId.getInstance(context).getToken(appkey, "HCM")
            // Logged before the emptiness check, so an empty result is still reported.
            PushConnectThirdJar.sendPushTypeLog("huaweiGetToken", token)
            if (!TextUtils.isEmpty(token)) {
                PushConnectThirdJar.getInstance().onUpdateRegId2(token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun deleteToken(context: Context?) {
        if (PatchProxy.proxy(arrayOf(context), null, changeQuickRedirect, true, 61318, arrayOf<Class<*>>(Context::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        if (context != null) {
            // deleteToken also blocks, so it runs on the pool for the same reason as requestToken.
            HexinThreadPool.execute { doDeleteToken(context) }
        }
    }

    private fun doDeleteToken(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), null, changeQuickRedirect, true, 61320, arrayOf<Class<*>>(Context::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        try {
            val appkey = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
            // Uses the same app id and "HCM" scope as doRequestToken, so it removes the token that
            // was requested there.
            HmsInstanceId.getInstance(context).deleteToken(appkey, "HCM")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
