/*
 * Implements IMzPushService by passing each call, with its arguments unchanged, straight to the
 * Meizu push SDK's PushManager.
 */
package com.evtanix.ifind.android.push

import android.content.Context
import com.evtanix.commonservice.approvider.interfaces.IMzPushService
import com.meizu.cloud.pushsdk.PushManager
import com.sankuai.waimai.router.annotation.RouterService

/**
 * Registered for IMzPushService under key "IMzPushService" as a singleton, so the router hands
 * MzPushProvider one shared instance.
 */
@RouterService(interfaces = [IMzPushService::class], key = ["IMzPushService"], singleton = true)
class MzPushService : IMzPushService {

    override fun clearNotification(
        context: Context,
        notifyId: Int
    ) = PushManager.clearNotification(context, notifyId)

    override fun register(
        context: Context,
        appId: String,
        appSecret: String
    ) = PushManager.register(context, appId, appSecret)

    override fun unRegister(
        context: Context,
        appId: String,
        appSecret: String
    ) = PushManager.unRegister(context, appId, appSecret)
}
