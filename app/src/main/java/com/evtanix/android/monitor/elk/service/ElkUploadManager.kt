/*
 * Owns a single ELK logger service. init builds and starts it once, then schedules a delayed
 * upload of cached logs, and upload forwards messages to it. Until init has run, upload drops
 * messages.
 */
package com.evtanix.android.monitor.elk.service

import android.app.Application
import com.evtanix.android.monitor.HXMonitorUrlManager
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.zenvivo.android.b2c.tools.loggerupload.ElkLoggerService
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage

internal object ElkUploadManager {


    private var loggerService: ElkLoggerService? = null

    private fun initLogger(application: Application, appConfig: IMonitorAppConfig) {
        // Repeated init calls return here, so only the first call's application and config take
        // effect; the flush in init still runs each time.
        if(loggerService != null){
            return
        }
        val config = ElkServiceConfig()
        config.apiUrl = APP_NAME
        config.uploadUrl = application.filesDir.absolutePath + LOG_DIR_PATH
        val urlManager = HXMonitorUrlManager.getInstance()
        config.token = urlManager.getTraceUrl()
        // Gives one retry after a 3000 ms delay, a periodic flush every 60000 ms and batches of
        // 20, and caps both log and trace counts at 50.
        config.maxRetries = 1
        config.retryDelayMillis = CONNECT_TIMEOUT_MS
        config.flushIntervalMillis = UPLOAD_PERIOD_MS
        config.maxLogCount = MAX_CACHE_SIZE
        config.batchSize = BATCH_SIZE
        config.maxTraceCount = MAX_CACHE_SIZE

        loggerService = ElkLoggerService.Builder()
            .setElkServiceConfig(config)
            .setAppInfoConfig(ElkAppInfoConfig(appConfig))
            .build()
        loggerService?.start()
    }


    private fun flushLogs() {
        loggerService?.uploadCachedDelayed(FLUSH_DELAY_MS)
    }

    fun upload(message: BusinessLogMessage?) {
        loggerService?.log(message)
    }

    fun init(application: Application, appConfig: IMonitorAppConfig) {
        initLogger(application, appConfig)
        flushLogs()
    }
}
