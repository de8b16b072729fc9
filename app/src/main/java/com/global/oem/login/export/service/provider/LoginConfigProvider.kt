/*
 * Resolves one login configuration service through the router when this object is first accessed,
 * then forwards region, URL info, update time and server address queries to it, with fallbacks
 * when nothing was resolved.
 */
package com.global.oem.login.export.service.provider

import com.global.oem.login.export.entity.UrlInfo
import com.global.oem.login.export.service.ILoginConfigService
import com.evtanix.router.Router

object LoginConfigProvider {
    // Looked up under the same router key as the auth service
    val loginConfigService: ILoginConfigService? = Router.getService(
        ILoginConfigService::class.java,
        "iAuthService"
    )

    /**
     * 动态获取内存中的地区标识
     */
    fun getConfigValue(): String {
        return loginConfigService?.getRegion() ?: ""
    }

    /**
     * 地区提供动态获取配置项
     */
    fun getUrlInfo(urlKey: String): UrlInfo? {
        return loginConfigService?.getUrlInfo(urlKey)
    }

    /**
     * 动态获取更新时间
     */
    fun getServerTime(): Long {
        // When no service was resolved, or it yields no value, the current system time in
        // milliseconds is returned instead.
        return loginConfigService?.getLastUpdateTime() ?: System.currentTimeMillis()
    }

    /**
     * 获取内存中地区配置项的服务器地址
     */
    fun getConfigName(): String {
        return loginConfigService?.getServerUrl() ?: ""
    }
}
