/*
 * Keeps LogMessage objects in a list shared with the base class and writes each one's content as a
 * line through a MappedWriter, reading lines back as MonitorMappedLogMessage objects. close
 * flushes the writer before closing it.
 */
package com.evtanix.android.monitor.uploads.buffer.message

import com.evtanix.android.monitor.utils.mmap.IMappedWriter
import com.evtanix.android.monitor.utils.mmap.MappedWriter
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import java.io.File

class MonitorMappedLogCache(file: File?, messages: MutableList<LogMessage>? = mutableListOf()) :
    FileLogCache(file, messages) {

    /**
     * Created on first use by any method here, for the file given to the constructor.
     */
    private val mappedWriter: IMappedWriter? by lazy { MappedWriter(file) }
    /**
     * This is the same list object handed to the base class, kept so that append can add to it.
     */
    private val messages2 = messages

    // Keeps the message in the list and writes its content as a line to the mapped file
    override fun append(logMessage: LogMessage?): Boolean {
        logMessage?.let { messages2?.add(it) }
        val writer = mappedWriter
        return if (writer != null) {
            if (logMessage != null) {
                writer.write(logMessage.logMessageContent?.toByteArray())
                writer.newLine()
            }
            // The result is true whenever a writer exists, even when a null message was skipped.
            true
        } else {
            false
        }
    }

    override fun close() {
        val writer = mappedWriter
        writer?.flush()
        writer?.close()
    }

    // Parses a cached line back into a log message
    override fun parseMessage(line: String?): LogMessage? {
        return MonitorMappedLogMessage.parseMessage(line)
    }

    fun writeBytes(content: ByteArray?): Boolean {
        val writer = mappedWriter
        // This only asks the writer whether it can take the content and writes nothing. Without a
        // writer it returns false.
        return writer?.canWrite(content) ?: false
    }

    override fun name(): String {
        val writer = mappedWriter
        return writer?.name() ?: "FileLogCache"
    }
}
