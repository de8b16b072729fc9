/*
 * Declares lookups for the config update time, region, server URL and per-region login and logout
 * URLs. The result of getUrlInfo is nullable, so callers must handle a missing UrlInfo.
 */
package com.global.oem.login.export.service

import com.global.oem.login.export.entity.UrlInfo

interface ILoginConfigService {

    companion object {
        const val SERVICE_NAME = "iAuthService"
    }

    /**
     * 获取最后配置更新时间
     */
    fun getLastUpdateTime(): Long

    /**
     * 获取地区
     */
    fun getRegion(): String

    /**
     * 获取服务配置
     */
    fun getServerUrl(): String

    /**
     * 获取URL
     * @param region 地区
     */
    fun getUrlInfo(region: String): UrlInfo?
}
