/*
 * Owns one ElkLoggerService: start builds and starts it once, pushLog forwards messages to it,
 * flush schedules a delayed upload, and shutdown stops and clears it so start can build it again.
 */
package com.global.oem.servicecomponent.elk.logger

import android.content.Context

import com.global.oem.servicecomponent.elk.ElkConfig
import com.global.oem.servicecomponent.elk.ElkLogHelper
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import com.zenvivo.android.b2c.tools.loggerupload.ElkLoggerService

import java.io.File

open class ElkLogger(
    private val appId: String,
    private val cacheDir: String
) : IElkLogger {

    private var loggerService: ElkLoggerService? = null

    override fun shutdown() {
        loggerService?.stop()
        loggerService = null
    }

    override fun flush() {
        // 5秒后上传日志
        loggerService?.uploadCachedDelayed(5000)
    }

    override fun start(context: Context, elkConfig: ElkConfig) {
        // A second start is ignored while a service exists, so the first ElkConfig stays in effect
        // until shutdown.
        if (loggerService != null) return

        /**
         * 这里的logFilePath路径校验下是否以 "/" 开头，没有的话拼上
         */
        val logFilePath = if (cacheDir.startsWith("/")) {
            cacheDir
        } else {
            File.separator + cacheDir
        }


        // The log path is the app's files directory plus the normalized cacheDir; for cacheDir
        // "elk/trace" it becomes filesDir + "/elk/trace".
        loggerService = ElkLoggerService.Builder()
            .setElkServiceConfig(
                ElkLogHelper.createServiceConfig(
                    appId = appId,
                    logPath = context.filesDir.absolutePath + logFilePath,
                    uploadServerUrl = elkConfig.uploadServerUrl
                )
            )
            .setAppInfoConfig(
                ElkLogHelper.createAppInfoConfig(elkConfig)
            )
            .build()

        loggerService?.start()

        flush()
    }

    override fun pushLog(logMessage: LogMessage) {
        if (!isEnabled()) return
        loggerService?.log(logMessage)
    }

    /**
     * Logging is on only when this instance has been started and the global ElkLogHelper switch is
     * also on.
     */
    override fun isEnabled() = loggerService != null && ElkLogHelper.isEnabled()
}
