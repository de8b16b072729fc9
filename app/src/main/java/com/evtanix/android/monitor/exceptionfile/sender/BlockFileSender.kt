/*
 * Sets up BaseFileSender for the apm-block folder under rootDir, posting to hungLogUrl with the
 * "block_" prefix, keeping eight files and allowing no retry.
 */
package com.evtanix.android.monitor.exceptionfile.sender

import com.evtanix.android.monitor.HXMonitorUrlManager
import com.evtanix.android.monitor.exceptionfile.ExceptionFileConfig

class BlockFileSender : BaseFileSender() {

    override fun getUrl(): String? {
        val urlManager = HXMonitorUrlManager.getInstance()
        return urlManager.hungLogUrl
    }

    override fun getDirPath(): String {
        return ExceptionFileConfig.rootDir + "/apm-block/"
    }

    override fun getFilePrefix(): String {
        return "block_"
    }

    override fun getMaxFiles(): Int = 8

    override fun getRetryTimes(): Int = 0
}
