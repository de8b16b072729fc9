/*
 * Resolves an IFCMPushService once through the router, under key "IFCMPushService", when this
 * object is first used. Each call delegates to that service, does nothing if the lookup gave null,
 * and isAvailable then reports false.
 */
package com.evtanix.ifind.android.push

import android.content.Context
import com.evtanix.commonservice.approvider.interfaces.IFCMPushService
import com.sankuai.waimai.router.Router

object FCMPushProvider {
    private val pushService: IFCMPushService? = Router.getService(IFCMPushService::class.java, "IFCMPushService")

    fun getPushService(): IFCMPushService? = pushService

    fun register() {
        pushService?.register()
    }

    fun isAvailable(
        context: Context
    ) = pushService?.isPushAvailable(context) == true

    fun unregister() {
        pushService?.unregister()
    }
}
