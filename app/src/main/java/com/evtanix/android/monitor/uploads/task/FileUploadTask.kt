/*
 * Builds the upload payload for a plain log cache as a JSON array of file log messages, and hands
 * it to UploadTask, which does the posting, retries and callbacks. The array is built once on
 * first use and then shared by getCount and getContent2. release deletes the cache.
 */
package com.evtanix.android.monitor.uploads.task

import com.evtanix.android.monitor.uploads.buffer.message.MonitorFileLogMessage
import com.evtanix.android.monitor.uploads.client.IUploadClient
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogCache
import org.json.JSONArray

class FileUploadTask(
    private val log: LogCache,
    private val md5: String,
    client: IUploadClient,
    callback: IUploadCallback<LogCache>,
    config: IUploadTaskConfig,
    isCache: Boolean
) : UploadTask(client, config, callback, log, isCache) {

    override fun release() {
        log.delete()
    }

    override fun getMd5(): String {
        return md5
    }

    override fun getContent2(): String? {
        return contents2.toString()
    }

    override fun getCount(): Int {
        return contents2.length()
    }

    /**
     * Takes at most the first 60 messages and skips any that are not MonitorFileLogMessage, so 70
     * file messages give a count of 60. An oversized message is only logged and is still added. A
     * null message list gives an empty array, and run then reports failure without posting.
     */
    private val contents2: JSONArray by lazy {
        val array = JSONArray()
        log.messages?.let { `it`->
            val size = minOf(`it`.size, MAX_MESSAGE_COUNT)
            for (i in 0 until size) {
                val msg = `it`[i]
                if (msg is MonitorFileLogMessage) {
                    val fileMessage = msg.getLogMessage()
                    if (fileMessage.length() > MAX_LOG_SIZE) {
                        HXMonitorLogger.logError(
                            TAG2,
                            "log size > " + MAX_LOG_SIZE + ". with " + fileMessage.length()
                        )
                    }
                    array.put(fileMessage)
                }
            }
        }
        array
    }


    companion object {
        private const val TAG2 = "Monitor.FileUploadTask"
        private const val MAX_LOG_SIZE = 512 * 1024.0
        private const val MAX_MESSAGE_COUNT = 60
    }
}
