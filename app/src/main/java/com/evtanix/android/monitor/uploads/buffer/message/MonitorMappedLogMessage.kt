/*
 * Wraps one AggregationParam as a LogMessage that is stored and read back as a single JSON line
 * converted through HXGsonUtils, with no app info attached.
 */
package com.evtanix.android.monitor.uploads.buffer.message

import androidx.annotation.Keep
import com.evtanix.android.monitor.aggregator.AggregationParam
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig

@Keep
class MonitorMappedLogMessage : LogMessage() {

    var message: AggregationParam? = null

    companion object {
        fun createMessage(message: AggregationParam?): MonitorMappedLogMessage {
            val logMessage = MonitorMappedLogMessage()
            logMessage.message = message
            return logMessage
        }

        fun parseMessage(line: String?): MonitorMappedLogMessage? {
            if (line != null) {
                // A null result from fromJson makes the method return null as well.
                val param = HXGsonUtils.fromJson(line, AggregationParam::class.java)
                if (param != null) {
                    val message = MonitorMappedLogMessage()
                    message.message = param
                    return message
                }
            }
            return null
        }
    }

    override fun getLogMessageContent(): String? {
        // Without a param the content is null, and the return inside run returns from the whole
        // method.
        return message?.run {
            return HXGsonUtils.toJson(this)
        }
    }

    /**
     * Left empty, so app info configs have no effect on these messages.
     */
    override fun applyLogger(appInfoConfig: AppInfoConfig?) {
    }

}
