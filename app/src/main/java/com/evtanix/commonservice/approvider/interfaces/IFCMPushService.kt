/*
 * Declares push registration through argument-free register and unregister calls, plus an
 * isPushAvailable check that needs a Context.
 */
package com.evtanix.commonservice.approvider.interfaces

import android.content.Context

interface IFCMPushService {

    companion object {
        const val SERVICE_NAME = "IFCMPushService"
    }

    /**
     * 注册第三方推送
     */
    fun register()

    /**
     * 注销
     */
    fun unregister()

    /**
     * 第三方的推送是否可用
     *
     * @return 是否可用
     */
    fun isPushAvailable(context: Context) : Boolean
}
