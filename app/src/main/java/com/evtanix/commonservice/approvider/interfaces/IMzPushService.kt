package com.evtanix.commonservice.approvider.interfaces

import android.content.Context

/**
 * Push service that takes appId and appSecret on each call.
 */
interface IMzPushService {

    /**
     * Lookup key used to resolve the service.
     */
    companion object {
        const val SERVICE_NAME = "IMzPushService"
    }

    /**
     * 注册
     * @param appId 应用ID
     * @param appSecret 应用秘钥
     */
    fun register(context: Context, appId: String, appSecret: String)

    /**
     * 解注册
     * @param appId 应用id
     * @param appSecret 应用密钥
     */
    fun unRegister(context: Context, appId: String, appSecret: String)

    /**
     * 通知清除
     * @param notifyId 通知ID
     */
    fun clearNotification(context: Context, notifyId: Int)
}
