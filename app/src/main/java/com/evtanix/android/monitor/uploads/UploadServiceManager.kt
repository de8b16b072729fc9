/*
 * Builds the exception and performance upload configs, each with its own type code and storage
 * path. init then creates one UploadService per config and flushes each once. The two public
 * service fields stay null until init runs, and callers read them directly.
 */
package com.evtanix.android.monitor.uploads

import android.app.Application
import android.content.Context
import com.evtanix.android.monitor.baseinfo.BaseInfoInstance
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.uploads.config.UploadConfig
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage

/**
 * @desc 上传管理器，管理异常日志等支持的上传服务
 */
object UploadServiceManager {

    private const val PERFORMANCE_LOG_PATH = "/hx-monitor/performance-log"
    private const val EXCEPTION_LOG_PATH = "/hx-monitor/exception-log"

    var performanceService: IUploadService<LogMessage>? = null
    var exceptionService: IUploadService<LogMessage>? = null

    fun createExceptionConfig(application: Application, appId: String): UploadConfig {
        return UploadConfig(1).apply {
            tag = appId
            // Exception logs always go under the internal files directory, unlike performance
            // logs.
            path = application.filesDir.absolutePath + EXCEPTION_LOG_PATH
        }
    }

    fun createPerformanceConfig(application: Application, appId: String): UploadConfig {
        return UploadConfig(2).apply {
            tag = appId
            path = getCacheDirPath(application) + PERFORMANCE_LOG_PATH
        }
    }

    // Prefers the external cache directory, falling back to the internal files directory
    private fun getCacheDirPath(context: Context): String? {
        return try {
            context.externalCacheDir?.absolutePath ?: context.filesDir.absolutePath
        } catch (exception: Exception) {
            context.filesDir.absolutePath
        }
    }

    fun init(config: UploadConfig, metricConfig: UploadConfig, userConfig: IMonitorAppConfig) {
            // The type codes are set again here, overriding any value the passed configs hold, so
            // exception is 1 and performance is 2 even for configs not built above.
            config.uploadType = 1
            metricConfig.uploadType = 2

            // If no device MD5 is available, both configs keep their existing deviceInfo.
            BaseInfoInstance.getMd5()?.run {
                config.deviceInfo = this
                metricConfig.deviceInfo = this
            }

        exceptionService = UploadService(config, userConfig)
        // Each service gets a non-immediate flush right after it is created, before any new
        // message is pushed.
        exceptionService?.flush(false)

        performanceService = UploadService(metricConfig, userConfig)
        performanceService?.flush(false)
    }
}
