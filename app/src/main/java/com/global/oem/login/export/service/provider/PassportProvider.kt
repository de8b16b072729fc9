/*
 * Resolves the passport service once through the router and forwards lifecycle, signature, token
 * and listener calls to it; each call is skipped, or returns an empty string, when no service was
 * resolved.
 */
package com.global.oem.login.export.service.provider

import com.global.oem.login.export.listener.IGMSPassportListener
import com.global.oem.login.export.service.IPassportService
import com.evtanix.router.Router

/**
 * Passport 服务提供者
 */
object PassportProvider {
    val passportService: IPassportService? =
        Router.getService(IPassportService::class.java, "iPassportService")

    /**
     * 清除passport
     */
    fun release() {
        passportService?.cancelPassport()
    }

    /**
     * 重置passport
     */
    fun reset() {
        passportService?.startPassport()
    }

    /**
     * 获取签名
     * @return [String]
     */
    fun getSignature(): String {
        return passportService?.getSignature() ?: ""
    }

    /**
     * app token
     * @return [String]
     */
    fun getPassportToken(): String {
        // The passport token is read from the service's app key.
        return passportService?.getAppKey() ?: ""
    }

    /**
     * 注册passport监听
     * @param gmsPassportListener [IGMSPassportListener] 监听者
     */
    fun registerListener(gmsPassportListener: IGMSPassportListener) {
        passportService?.setPassportListener(gmsPassportListener)
    }

    /**
     * 取消注册passport监听
     */
    fun unregisterListener() {
        // Unregistering passes null as the listener instead of naming a specific instance.
        passportService?.setPassportListener(null)
    }

    /**
     * 用户登出，清除session
     */
    fun clearSession() {
        // Clearing the session calls the service's release, while release() here calls
        // cancelPassport.
        passportService?.release()
    }
}
