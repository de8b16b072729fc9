package com.global.oem.login.export.service.provider

import com.global.oem.login.export.listener.RefreshTokenCallBack
import com.global.oem.login.export.service.IAuthService
import com.evtanix.router.Router

/**
 * 鉴权服务提供者
 */
object AuthProvider {
    /**
     * Resolved once when the object is first touched; if no implementation is registered it stays
     * null, and every call here becomes a no-op or a default.
     */
    val authService: IAuthService? = Router.getService(
        IAuthService::class.java,
        "iAuthService"
    )

    /**
     * Reports false rather than failing when the auth service is absent.
     */
    fun isLogin(): Boolean {
        return authService?.isLogin() ?: false
    }

    fun refreshToken(callback: RefreshTokenCallBack?, isReLogin: Boolean = false) {
        authService?.refreshToken(callback, isReLogin)
    }
}
