/*
 * Extends FileLogCache so each cached line is read back through MonitorFileLogMessage's JSON
 * parser, and all other behaviour comes from the base class.
 */
package com.evtanix.android.monitor.uploads.buffer.message

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import java.io.File

class MonitorFileLogCache(file: File?, logMessages: List<LogMessage> = mutableListOf()) :
    FileLogCache(file, logMessages) {

    // Parses a cached line back into a log message
    override fun parseMessage(line: String?): LogMessage? {
        return MonitorFileLogMessage.parseMessage(line)
    }
}
