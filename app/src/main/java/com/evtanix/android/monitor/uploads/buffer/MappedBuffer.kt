/*
 * Extends LoggerBuffer for caches that also store message bytes in a MonitorMappedLogCache. Each
 * push first writes the message content into the current cache. When that write returns false,
 * clear is called before the message goes through the base push. Flush sweeps wait 10 seconds and
 * skip the current cache's file, and a failed upload closes the cache before the base failure
 * handling.
 */
package com.evtanix.android.monitor.uploads.buffer

import android.os.Handler
import com.evtanix.android.monitor.uploads.IUploadService
import com.evtanix.android.monitor.uploads.buffer.message.MonitorMappedLogCache
import com.evtanix.android.monitor.uploads.client.IUploadClient
import com.evtanix.android.monitor.uploads.config.UploadConfig
import com.evtanix.android.monitor.uploads.task.IUploadCallback
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogCache
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig
import java.io.File
import java.io.FileFilter

class MappedBuffer constructor(
    appInfoConfig: AppInfoConfig? = null,
    uploadClient: IUploadClient,
    uploadConfig: UploadConfig,
    userMd5: String,
    uploadService: IUploadService<LogMessage>,
    scheduler: Handler
) : LoggerBuffer(
    appInfoConfig,
    uploadClient,
    uploadConfig,
    userMd5,
    uploadService,
    scheduler
), IUploadCallback<LogCache> {
    /**
     * Flush sweeps in this subclass wait 10000 ms instead of the base 3000 ms.
     */
    override fun getDelayMillis(): Long {
        return MAPPED_DELAY_MS
    }

    /**
     * 尝试将日志内容写入映射缓存，空间不足时返回 false
     */
    private fun tryAppend(message: LogMessage): Boolean {
        val redirect = PatchProxy.proxy(
            arrayOf<Any>(message), this, changeQuickRedirect, false, 41843, arrayOf<Class<*>>(
                LogMessage::class.java
            ), Boolean::class.javaPrimitiveType
        )
        if (redirect.isSupported) {
            return redirect.result as Boolean
        }
        // Creates the current cache when absent, the same way base push does.
        if (currentCache == null) {
            currentCache = createLogCache()
        }
        // Only a MonitorMappedLogCache takes the bytes. Any other cache type counts as success, so
        // push then behaves like the base class.
        if (currentCache is MonitorMappedLogCache) {
            // Content is converted with the platform default charset before writeBytes.
            val cache = currentCache as MonitorMappedLogCache?
            return cache!!.writeBytes(message.logMessageContent.toByteArray())
        }
        return true
    }

    override fun push(message: LogMessage?) {
        if (PatchProxy.proxy(
                arrayOf<LogMessage?>(message),
                this,
                changeQuickRedirect,
                false,
                41842,
                arrayOf<Class<*>>(LogMessage::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        if (message == null) {
            return
        }

        val appended = tryAppend(message)
        if (appended) {
            HXMonitorLogger.logDebug(TAG, "Mapped is enough")
            // After a successful write, base push still applies app info, the 60-message cap and
            // the batch check.
            super.push(message)
        } else {
            HXMonitorLogger.logDebug(TAG, "Mapped is not enough")
            // clear rotates only when online with a non-empty cache, or when offline with more
            // than 50 messages. Otherwise the same cache stays current and receives the message,
            // and writeBytes is not retried here.
            clear()
            super.push(message)
        }
    }

    override fun getLoggerCacheFilter(): FileFilter {
        val redirect = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 41845, arrayOfNulls<Class<*>>(0),
            FileFilter::class.java
        )
        return if (redirect.isSupported) {
            redirect.result as FileFilter
        } else {
            FileFilter inner@{ file: File? ->
                val redirect = PatchProxy.proxy(
                    arrayOf<Any?>(file),
                    this@MappedBuffer,
                    changeQuickRedirect,
                    false,
                    41846,
                    arrayOf<Class<*>>(
                        File::class.java
                    ),
                    Boolean::class.javaPrimitiveType
                )
                if (redirect.isSupported) {
                    return@inner redirect.result as Boolean
                }
                // Rejects null files and the file whose name matches the current cache's name(),
                // so a sweep leaves out the cache still receiving pushes. currentCache is read
                // when the filter runs, not when it is built.
                return@inner if (file == null) false else file.name != currentCache?.name()
            }
        }
    }

    /**
     * 上传失败
     */
    override fun onFailure(cache: LogCache?) {
        if (PatchProxy.proxy(
                arrayOf<LogCache?>(cache),
                this,
                changeQuickRedirect,
                false,
                41844,
                arrayOf<Class<*>>(LogCache::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Closes the failed cache before the base handler removes it from cacheMap and clears its
        // messages; a null cache is skipped by both.
        cache?.close()
        super.onFailure(cache)
    }

    companion object {
        private const val MAPPED_DELAY_MS = 10000L
        /**
         * Separate from LoggerBuffer's field; only the guards declared in this class read it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
