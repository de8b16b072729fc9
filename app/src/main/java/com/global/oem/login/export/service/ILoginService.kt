package com.global.oem.login.export.service

import android.content.Context

/**
 * Login entry points; the methods take a Context named activity.
 */
interface ILoginService {

    /**
     * Other services look this service up by this key.
     */
    companion object {
        const val SERVICE_NAME = "iLoginService"
    }

    /**
     * 执行登录
     */
    fun login(activity: Context, str: String)

    /**
     * 清除定制session数据
     */
    fun clearSession()

    /**
     * 执行登出
     */
    fun logout(activity: Context)

    /**
     * 打开登录页的方法
     */
    fun openLoginPage(activity: Context)

    /**
     * 打开登录界面
     * @param context context
     * @param sessionExpire true token过期 false sso登录
     */
    fun showLoginPage(context: Context, sessionExpire: Boolean)
}
