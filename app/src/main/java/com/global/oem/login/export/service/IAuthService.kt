/*
 * Declares token refreshing plus login and auth status queries. The force flag of refreshToken
 * defaults to false, and the result arrives through a nullable RefreshTokenCallBack.
 */
package com.global.oem.login.export.service

import com.global.oem.login.export.listener.RefreshTokenCallBack

interface IAuthService {

    companion object {
        const val SERVICE_NAME = "iAuthService"
    }

    /**
     * 刷新token
     * @param force 是否强制刷新token
     * @param callback 回调
     */
    fun refreshToken(callback: RefreshTokenCallBack?, force: Boolean = false)

    /**
     * 获取登录状态
     */
    fun getLoginState(): Int

    /**
     * 获取认证状态
     */
    fun getAuthStatus(): Int

    /**
     * 判断是否登陆
     */
    fun isLogin(): Boolean
}
