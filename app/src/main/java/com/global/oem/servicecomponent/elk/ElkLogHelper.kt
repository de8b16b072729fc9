/*
 * Builds and starts the ELK loggers, along with the upload and app-info configs they use. ElkApi
 * calls the logger factories for appIds beyond its defaults, and each factory starts the new
 * logger with the application from Utils.getApp() before returning it. Upload limits come from the
 * private constants near the end, and app details are read live from the device, server and user
 * providers.
 */
package com.global.oem.servicecomponent.elk

import android.app.Application
import android.os.Build
import com.global.oem.login.export.service.provider.UserInfoProvider
import com.global.oem.servicecomponent.elk.logger.BusinessElkLogger
import com.global.oem.servicecomponent.elk.logger.TraceElkLogger
import com.global.oem.servicecomponent.service_dispatch.provider.DeviceInfoProvider
import com.global.oem.servicecomponent.service_dispatch.provider.ServerInfoProvider
import com.evtanix.lib.utils.Utils
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig
import java.io.File

object ElkLogHelper {
    const val APP_ID: String = "mobile-stock-international-app"
    const val sendDelayMillis: Long = 5000

    const val BUSINESS_LOG_DIR: String = "/logs/business"
    private const val TRACE_LOG_DIR: String = "/logs/trace"

    fun createBusinessLogger(appId: String, elkConfig: ElkConfig): BusinessElkLogger {
        val context: Application = Utils.getApp()
        // The log path gets an appId subfolder; for example, businessLogFilePath "/data/logs" and
        // appId "quote" give "/data/logs/quote".
        val trader: BusinessElkLogger =
            BusinessElkLogger(appId, elkConfig.businessLogFilePath + File.separator + appId)
        trader.start(context, elkConfig)
        return trader
    }

    fun createAppInfoConfig(elkConfig: ElkConfig): AppInfoConfig {
        return BaseElkAppInfoConfig(elkConfig)
    }

    /**
     * Fills a fresh ElkServiceConfig from the three arguments plus the fixed limits below; the
     * millisecond constants are Int and are widened with toLong.
     */
    fun createServiceConfig(appId: String, logPath: String, uploadServerUrl :String): ElkServiceConfig {
        val serviceConfig = ElkServiceConfig()
        serviceConfig.apiUrl = appId
        serviceConfig.uploadUrl = logPath
        serviceConfig.token = uploadServerUrl
        serviceConfig.maxConcurrentUploads = maxConcurrentUploads
        serviceConfig.connectTimeoutMillis = connectTimeoutMillis.toLong()
        serviceConfig.retryDelayMillis = retryIntervalMillis.toLong()
        serviceConfig.maxLogCount = maxCacheSize
        serviceConfig.maxRetries = maxRetryCount
        serviceConfig.batchSize = maxBatchSize
        return serviceConfig
    }

    fun createTraceLogger(appId: String, elkConfig: ElkConfig): TraceElkLogger {
        val context: Application = Utils.getApp()
        // Same layout as the business factory, but rooted at traceLogFilePath.
        val trader: TraceElkLogger =
            TraceElkLogger(appId, elkConfig.traceLogFilePath + File.separator + appId)
        trader.start(context, elkConfig)
        return trader
    }

    /**
     * Has no condition, so it returns true on every call.
     */
    fun isEnabled(): Boolean {
        return true
    }

    /**
     * 3 * 1000 gives a 3000 ms connect timeout; retries below wait 60 * 1000 = 60000 ms, up to 20
     * times.
     */
    private const val connectTimeoutMillis = 3 * 1000

    private const val retryIntervalMillis = 60 * 1000

    private const val maxConcurrentUploads = 1

    private const val maxRetryCount = 20

    /**
     * Caps the cached log count and each upload batch at 50, with one upload running at a time.
     */
    private const val maxCacheSize = 50

    private const val maxBatchSize = 50

    /**
     * Supplies app details to the upload library. Every getter reads its source on each call, so
     * user, server and network values reflect the state when asked, not when the object was made.
     */
    private class BaseElkAppInfoConfig(val elkConfig: ElkConfig) : TextAppInfoConfig() {
        override fun getPlatform(): String {
            return "android"
        }

        override fun getAppVersion(): String {
            return elkConfig.appVersion
        }

        override fun getDeviceId(): String {
            return DeviceInfoProvider.getDeviceModel()
        }

        override fun getPackageName(): String {
            return Build.MANUFACTURER
        }

        override fun getOsVersion(): String {
            return DeviceInfoProvider.getSdkVersion().toString()
        }

        override fun getSessionId(): String {
            return ServerInfoProvider.getServerDomain()
        }

        override fun getUserId(): String {
            return UserInfoProvider.getUserId()
        }

        override fun getClientIp(): String {
            return ServerInfoProvider.getServerUrl()
        }

        override fun getServerIp(): String {
            return ServerInfoProvider.getServerIp()
        }

        override fun getNetwork(): String {
            return elkConfig.isp
        }

        override fun getOperation(): String {
            return elkConfig.netType
        }
    }
}
