/*
 * Uploads cached log files from one directory: uploadCaches lists it, each file passing the filter
 * becomes a LogCache that is loaded, checked and recorded by name in the shared map, and an upload
 * task for it is posted to the Handler when the network is up. The map keeps a file from being
 * queued twice across scans; going offline removes the entry so a later scan retries. The two
 * pruning methods read their limits from config at each call.
 */
package com.evtanix.android.monitor.uploads.buffer.cache

import android.os.Handler
import com.evtanix.android.monitor.HXMonitor
import com.evtanix.android.monitor.uploads.client.IUploadClient
import com.evtanix.android.monitor.uploads.task.IUploadCallback
import com.evtanix.android.monitor.uploads.task.IUploadTaskConfig
import com.evtanix.android.monitor.uploads.task.UploadTaskFactory
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.HXNetworkUtils
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogCache
import com.zenvivo.android.b2c.logger.lognetcore.utils.FileUtils
import java.io.File
import java.io.FileFilter
import java.util.concurrent.ConcurrentHashMap

internal class LoggerCache(
    private val cacheDirectory: String,
    private val scheduler: Handler,
    private val client: IUploadClient,
    private val config: LoggerCacheConfig,
    private val fileLogCacheFactory: FileLogCacheFactory,
    private val idleHandleLogCacheMap: ConcurrentHashMap<String, LogCache>,
    private val callback: IUploadCallback<LogCache>
) : ILoggerCache {

    /**
     * Built on first use; only the handler is chosen here, so upload tasks run on scheduler, while
     * retry limit and delay fall back to the interface defaults.
     */
    private val uploadTaskConfig: IUploadTaskConfig by lazy {
        object : IUploadTaskConfig {
            override fun getHandler(): Handler {
                return scheduler
            }

            override fun getRetryLimit(): Int {
                return super.getRetryLimit()
            }

            override fun getRetryDelay(): Long {
                return super.getRetryDelay()
            }
        }
    }

    /**
     * 注册已处理的文件
     */
    private fun registerLogCache(logCache: LogCache?) {
        // Keyed by file name, so a second cache with the same name replaces the first entry; null
        // is ignored.
        logCache?.let {
            idleHandleLogCacheMap[it.name()] = it
        }
    }

    private fun createUploadTask(cache: LogCache, userMd5: String): Runnable {
        return UploadTaskFactory.createTask(
            cache,
            userMd5,
            client,
            callback,
            uploadTaskConfig,
            true
        )
    }

    private fun extractUserMd5(fileName: String?): String? {
        // Takes the text before the first dash, e.g. "a1b2-0001.log" gives "a1b2"; a name without
        // a dash is returned whole, and a null name gives null.
        return fileName?.let {
            val names = fileName.split("-")
            if (names.isEmpty()) {
                return null
            }
            names[0]
        }
    }

    /**
     * 判断是否已经发送
     */
    private fun isAlreadyHandled(logCache: LogCache?): Boolean {
        return logCache != null && idleHandleLogCacheMap[logCache.name()] != null
    }

    private fun uploadCacheFile(cacheFile: File) {
        HXMonitorLogger.logDebug(
            LOG_TAG,
            "ElkLoggerService.uploadLoggerCache() cacheFile= ${cacheFile.absolutePath}"
        )
        val cache = fileLogCacheFactory.create(cacheFile)
        uploadLoggerCache(cache)
    }

    private fun uploadLoggerCache(loggerCache: LogCache?) {
        if (loggerCache == null || isAlreadyHandled(loggerCache)) {
            return
        }

        loggerCache.load()

        // Empty caches are deleted without being registered, so they are never uploaded.
        if (loggerCache.getSize() <= 0) {
            loggerCache.delete()
            HXMonitorLogger.logWarn(LOG_TAG, "uploadLoggerMessages() isAlreadyHandleLog. ")
            return
        }

        // 注册已处理
        registerLogCache(loggerCache)

        // Registration happens before this name check, so a file deleted for lacking a prefix
        // stays in the map and repeated scans skip it.
        val userMd5 = extractUserMd5(loggerCache.name())

        if (userMd5 == null) {
            HXMonitorLogger.logWarn(LOG_TAG, "uploadLoggerMessages() userMd5.isNullOrEmpty()")
            loggerCache.delete()
            // 这个无需重试
            return
        }

        uploadIfConnected(loggerCache, userMd5)
    }

    /**
     * 如果网络是连通的
     * 则上传
     */
    private fun uploadIfConnected(loggerCache: LogCache, userInfoMd5: String) {
        if (!HXNetworkUtils.isNetworkConnected(HXMonitor.getInstance()?.getApplication())) {
            HXMonitorLogger.logWarn(LOG_TAG, "!HXNetworkUtils.isConnected")
            // Unregistered so that a later uploadCaches call, once the network is back, can pick
            // this file up again.
            idleHandleLogCacheMap.remove(loggerCache.name())
            return
        }

        if (loggerCache.getSize() == 0) {
            HXMonitorLogger.logWarn(LOG_TAG, "cache == null || cache.size == 0")
            return
        }

        HXMonitorLogger.logDebug(LOG_TAG, "upload cache file, filename:${loggerCache.name()}")
        // The task runs later on the scheduler's thread; the map entry stays in place here, which
        // keeps further scans from queueing the same file while it is pending.
        scheduler.post(createUploadTask(loggerCache, userInfoMd5))
    }

    override fun removeExpiredFiles() {
        FileUtils.deleteExpiredFiles(cacheDirectory, config.expireTime)
    }

    override fun uploadCaches(filter: FileFilter) {
        val cacheFolder = File(cacheDirectory)
        // A missing folder or an empty or failed listing ends the scan quietly; only direct
        // children of the folder are examined.
        if (!cacheFolder.exists()) {
            return
        }
        val cacheFiles = cacheFolder.listFiles()
        if (cacheFiles.isNullOrEmpty()) {
            return
        }
        for (cacheFile in cacheFiles) {
            if (filter.accept(cacheFile)) {
                uploadCacheFile(cacheFile)
            } else {
                HXMonitorLogger.logDebug(LOG_TAG, "uploadLoggerCache filter")
            }
        }
    }

    override fun trimExcessFiles() {
        FileUtils.trimCacheFiles(cacheDirectory, config.maxCount)
    }

    companion object {
        private const val LOG_TAG = "Monitor.LoggerCache"
    }
}
