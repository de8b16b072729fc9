/*
 * Sets BaseFileWriter to monitor type 3 and the apm-block folder under
 * ExceptionFileConfig.rootDir, keeping at most 8 files, none older than 172800000 ms (48 hours).
 */
package com.evtanix.android.monitor.exceptionfile.writer

import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.exceptionfile.ExceptionFileConfig

class BlockFileWriter(appConfig: IMonitorAppConfig) : BaseFileWriter(appConfig) {

    override val fileDir: String
        get() = ExceptionFileConfig.rootDir + "/apm-block/"
    override val monitorType: Int
        get() = 3
    override val retentionMillis: Long
        get() = 172800000L
    override val maxFileCount: Int
        get() = 8
}
