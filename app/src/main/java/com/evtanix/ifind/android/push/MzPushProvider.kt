/*
 * Resolves an IMzPushService once through the router under key "IMzPushService" and forwards
 * clear, register and unregister calls with their context, notification id, app id and secret.
 * Every call does nothing when no service was found.
 */
package com.evtanix.ifind.android.push

import android.content.Context
import com.evtanix.commonservice.approvider.interfaces.IMzPushService
import com.sankuai.waimai.router.Router

object MzPushProvider {
    private val pushService: IMzPushService? = Router.getService(IMzPushService::class.java, "IMzPushService")

    fun getPushService(): IMzPushService? = pushService

    fun clearNotification(
        context: Context,
        notifyId: Int
    ) {
        pushService?.clearNotification(context, notifyId)
    }

    fun register(
        context: Context,
        appId: String,
        appSecret: String
    ) {
        pushService?.register(context, appId, appSecret)
    }

    fun unRegister(
        context: Context,
        appId: String,
        appSecret: String
    ) {
        pushService?.unRegister(context, appId, appSecret)
    }
}
