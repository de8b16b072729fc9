/*
 * Buffers log messages into file-backed LogCache objects and hands filled caches to upload tasks.
 * push stamps each message with app info and creates the current cache on demand. It appends while
 * the cache holds fewer than 60 messages, and asks the upload service to clear once the count
 * passes batchSize. clear rotates to a fresh cache and posts an upload task for the old one on the
 * scheduler Handler, while flush posts a delayed sweep through LoggerCache. cacheMap is shared
 * with LoggerCache and tracks caches by name() until an upload callback removes them. Most methods
 * first ask PatchProxy and return its result when it reports isSupported.
 */
package com.evtanix.android.monitor.uploads.buffer

import android.os.Handler
import com.evtanix.android.monitor.HXMonitor
import com.evtanix.android.monitor.uploads.IUploadService
import com.evtanix.android.monitor.uploads.buffer.cache.ILoggerCache
import com.evtanix.android.monitor.uploads.buffer.cache.LoggerCache
import com.evtanix.android.monitor.uploads.buffer.cache.LoggerCacheConfig
import com.evtanix.android.monitor.uploads.buffer.message.MonitorFileLogCacheFactory
import com.evtanix.android.monitor.uploads.client.IUploadClient
import com.evtanix.android.monitor.uploads.config.UploadConfig
import com.evtanix.android.monitor.uploads.task.IUploadCallback
import com.evtanix.android.monitor.uploads.task.IUploadTaskConfig
import com.evtanix.android.monitor.uploads.task.UploadTaskFactory
import com.evtanix.android.monitor.utils.HXMonitorFileUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.HXNetworkUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogCache
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig
import com.zenvivo.android.b2c.logger.lognetcore.utils.FileUtils
import java.io.File
import java.io.FileFilter
import java.util.concurrent.ConcurrentHashMap

/**
 * 日志缓冲区实现类
 *
 *
 * 该类封装了日志的压栈、批量压栈以及触发上传的入口。
 *
 * 其核心流程如下：
 * - **压栈录入 (push/pushAll)**：为日志实体注入应用信息后追加至当前缓存，
 *   当前缓存中的日志数量超过批量上传阈值时通知上传服务。
 * - **延迟调度 (flush)**：根据预设的延迟时间（默认3秒）调度，清理过期的缓存文件，
 *   并上传符合过滤条件的缓存文件。
 * - **创建与管理 (createLogCache)**：在缓存目录下为当前用户生成新的缓存文件，并登记到缓存表中。
 * - **上传触发 (clear)**：将当前缓存切换为新的缓存文件，并把旧缓存投递为上传任务。
 *   无网络且当前缓存积压过多时，切换缓存并将旧缓存从缓存表中移除。
 */
open class LoggerBuffer constructor(
    private val appInfoConfig: AppInfoConfig? = null,
    private val uploadClient: IUploadClient,
    private var uploadConfig: UploadConfig,
    private val userMd5: String,
    private val uploadService: IUploadService<LogMessage>,
    private val scheduler: Handler
) : ILogBuffer<LogMessage>, IUploadCallback<LogCache> {

    /**
     * Caches come from the AppInfoConfig's factory when one is given, otherwise from
     * MonitorFileLogCacheFactory. Both createLogCache and LoggerCache build caches with this
     * factory.
     */
    private var cacheFactory: FileLogCacheFactory =
        appInfoConfig?.fileLogCacheFactory ?: MonitorFileLogCacheFactory()
    /**
     * Every registered cache, keyed by its name(). The same map instance is handed to LoggerCache,
     * so entries added by putCache and removed by the upload callbacks are the ones LoggerCache
     * works with.
     */
    private val cacheMap = ConcurrentHashMap<String, LogCache>(INITIAL_CACHE_CAPACITY)
    /**
     * The cache that push appends to. It is null until the first push or createLogCache call and
     * is replaced on every rotateCache. MappedBuffer reads and sets it too.
     */
    var currentCache: LogCache? = null

    init {
        // Runs during construction, before any cache file is created under uploadConfig.path.
        ensureCacheDir()
    }

    /**
     * 保证缓存文件夹路径是目录
     */
    private fun ensureCacheDir() {
        // When the PatchProxy redirect for this method reports isSupported, the body is skipped.
        // The same guard opens the other methods.
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                41832,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val path = uploadConfig.path
        FileUtils.ensureDirectory(File(path))
    }

    /**
     * Built on first use by createUploadTask. Retry count, retry delay and Handler are read from
     * uploadConfig and scheduler on each call rather than captured once.
     */
    private val uploadTaskConfig: IUploadTaskConfig by lazy {
        val redirect = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            41838,
            arrayOf<Class<*>>(),
            IUploadTaskConfig::class.java
        )
        if (redirect.isSupported) {
            redirect.result as IUploadTaskConfig
        } else {
            object : IUploadTaskConfig {
                override fun getRetryLimit(): Int {
                    val redirect = PatchProxy.proxy(
                        emptyArray<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        41839,
                        arrayOf<Class<*>>(),
                        Int::class.javaPrimitiveType
                    )
                    return if (redirect.isSupported) {
                        redirect.result as Int
                    } else {
                        // Retry limit comes straight from uploadConfig.retryCount.
                        uploadConfig.retryCount
                    }
                }

                override fun getRetryDelay(): Long {
                    val redirect = PatchProxy.proxy(
                        emptyArray<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        41840,
                        arrayOf<Class<*>>(),
                        Long::class.javaPrimitiveType
                    )
                    return if (redirect.isSupported) {
                        redirect.result as Long
                    } else {
                        // Retry delay in milliseconds is the configured intervalMillis.
                        uploadConfig.intervalMillis
                    }
                }

                override fun getHandler(): Handler {
                    val redirect = PatchProxy.proxy(
                        emptyArray<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        41841,
                        arrayOf<Class<*>>(),
                        Handler::class.java
                    )
                    return if (redirect.isSupported) {
                        redirect.result as Handler
                    } else {
                        // Upload tasks are given the same Handler that runs flush sweeps and
                        // receives posted upload tasks.
                        scheduler
                    }
                }
            }
        }
    }

    /**
     * Created lazily on the first flush or clear, so it reads uploadConfig, cacheFactory and
     * cacheMap after construction has set them. Expiry comes from retentionMillis and the file
     * limit from maxCacheCount. It receives the shared cacheMap and this buffer.
     */
    private val logCache: ILoggerCache by lazy {
        val redirect = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            41836,
            arrayOf<Class<*>>(),
            LoggerCache::class.java
        )
        if (redirect.isSupported) {
            redirect.result as LoggerCache
        } else {
            val config = LoggerCacheConfig().apply {
                expireTime = uploadConfig.retentionMillis
                maxCount = uploadConfig.maxCacheCount
            }
            LoggerCache(
                uploadConfig.path,
                scheduler,
                uploadClient,
                config,
                cacheFactory,
                cacheMap,
                this@LoggerBuffer
            )
        }
    }

    /**
     * 当前缓存中的日志数量
     */
    override fun getSize(): Int
        {
            val redirect = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                41822,
                arrayOf<Class<*>>(),
                Int::class.javaPrimitiveType
            )
            return if (redirect.isSupported) {
                redirect.result as Int
            } else {
                // A missing current cache counts as 0 messages.
                currentCache?.size ?: 0
            }
        }

    /**
     * 压栈
     */
    override fun push(message: LogMessage?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(message),
                this,
                changeQuickRedirect,
                false,
                41820,
                arrayOf<Class<*>>(LogMessage::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Null messages return before any cache is created.
        message ?: return

        // Stamps the message with application info; appInfoConfig may be null here.
        message.applyLogger(appInfoConfig)

        if (currentCache == null) {
            // createLogCache also registers the new cache in cacheMap.
            currentCache = createLogCache()
        }

        // Appending stops at 60 messages until the cache is rotated. For example, a push while
        // size is 60 appends nothing.
        if (getSize() < MAX_CACHE_SIZE) {
            currentCache?.append(message)
        }

        // Runs even when the message was not appended, so a cache at the cap still requests an
        // upload.
        checkCacheSize()
    }

    /**
     * 批量压栈
     */
    override fun pushAll(message: List<LogMessage>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(message),
                this,
                changeQuickRedirect,
                false,
                41821,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Each element goes through push, so app info, the 60-message cap and the batch check
        // apply per message.
        if (!message.isNullOrEmpty()) {
            message.forEach { push(it) }
        }
    }

    /**
     * 检测缓存文件大小
     */
    private fun checkCacheSize() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                41830,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Uses strictly greater than. With batchSize 20, the 21st appended message makes size 21
        // and calls uploadService.clear().
        if ((currentCache?.size ?: 0) > uploadConfig.batchSize) {
            uploadService.clear()
        }
    }

    /**
     * 刷新
     */
    override fun flush() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                41819,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Each call posts its own delayed sweep; calls are not merged, so three flushes within the
        // delay run three sweeps.
        scheduleFlush()
    }

    private fun scheduleFlush() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                41825,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        scheduler.postDelayed(
            {
                if (PatchProxy.proxy(
                        emptyArray<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        41837,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@postDelayed
                }

                // Runs expiry cleanup first, then uploads the cache files accepted by
                // getLoggerCacheFilter, which subclasses override.
                logCache.removeExpiredFiles()
                logCache.uploadCaches(getLoggerCacheFilter())
            },
            getDelayMillis()
        )
    }

    /**
     * 上传缓存文件时使用的过滤器
     */
    open fun getLoggerCacheFilter(): FileFilter = FileFilter { true }

    /**
     * Delay before a flush sweep runs, 3000 ms unless a subclass overrides it.
     */
    open fun getDelayMillis(): Long = DEFAULT_DELAY_MS

    /**
     * 切换当前缓存并触发上传
     */
    override fun clear() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                41823,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Excess files are trimmed on every clear, whether or not anything is uploaded afterwards.
        flushLoggerCache()

        // Offline, nothing is uploaded. The current cache is rotated out and dropped from cacheMap
        // only when it holds more than 50 messages. For example, 51 messages rotates, while 50
        // stays current and keeps appending up to 60.
        if (!HXNetworkUtils.isNetworkConnected(HXMonitor.getInstance()?.getApplication())) {
            HXMonitorLogger.logWarn(TAG, "!HXNetworkUtils.isConnected")
            if (getSize() > DISCARD_THRESHOLD) {
                removeCache(rotateCache())
            }
            return
        }

        // Online with an empty or missing cache, clear returns without rotating.
        if ((currentCache?.size ?: 0) == 0) {
            HXMonitorLogger.logWarn(TAG, "cache.size == 0")
            return
        }

        HXMonitorLogger.logDebug(
            TAG,
            "upload currentLogCache:${currentCache?.name()}"
        )

        // Rotating before posting means new pushes land in the fresh cache while the old one is
        // handed to the upload task.
        val cache = rotateCache()
        if (cache == null || cache.size == 0) {
            HXMonitorLogger.logWarn(TAG, "cache == null || cache.size == 0")
            return
        }

        // The task is posted to the scheduler rather than run inline, with this buffer passed to
        // the factory as the callback argument.
        scheduler.post(createUploadTask(cache, userMd5))
    }

    private fun flushLoggerCache() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                41826,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        logCache.trimExcessFiles()
    }

    private fun rotateCache(): LogCache? {
        val redirect = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            41831,
            arrayOf<Class<*>>(),
            LogCache::class.java
        )
        if (redirect.isSupported) {
            return redirect.result as LogCache
        } else {
            // Returns the previous current cache, null if there was none, after installing and
            // registering a new one.
            val lastCache = currentCache
            currentCache = createLogCache()
            putCache(currentCache)
            return lastCache
        }
    }

    /**
     * The userMd5 parameter shadows the field of the same name; clear passes the field's value.
     */
    private fun createUploadTask(cache: LogCache, userMd5: String): Runnable {
        val redirect = PatchProxy.proxy(
            arrayOf(cache, userMd5),
            this,
            changeQuickRedirect,
            false,
            41835,
            arrayOf<Class<*>>(LogCache::class.java, String::class.java),
            Runnable::class.java
        )
        return if (redirect.isSupported) {
            redirect.result as Runnable
        } else {
            UploadTaskFactory.createTask(
                cache, userMd5, uploadClient,
                this, uploadTaskConfig, false
            )
        }
    }

    fun createLogCache(): LogCache {
        val redirect = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            41827,
            arrayOf<Class<*>>(),
            LogCache::class.java
        )
        if (redirect.isSupported) {
            return redirect.result as LogCache
        } else {
            // Each call makes a new file under uploadConfig.path with userMd5 and wraps it with
            // cacheFactory. It registers the cache but does not set currentCache itself.
            val file = HXMonitorFileUtils.createUniqueFile(uploadConfig.path, userMd5)
            HXMonitorLogger.logDebug(TAG, "createNextLoggerCache :${file.absoluteFile}")
            return cacheFactory.create(file).also { putCache(it) }
        }
    }

    private fun putCache(cache: LogCache?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(cache),
                this,
                changeQuickRedirect,
                false,
                41828,
                arrayOf<Class<*>>(LogCache::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null cache is ignored; a cache whose name() is already present replaces the earlier
        // entry.
        cache?.let { cacheMap[it.name()] = it }
    }

    private fun removeCache(cache: LogCache?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(cache),
                this,
                changeQuickRedirect,
                false,
                41829,
                arrayOf<Class<*>>(LogCache::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Removal is by name(), so whichever cache is stored under that name leaves the map.
        cache?.let { cacheMap.remove(it.name()) }
    }

    override fun onFailure(cache: LogCache?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(cache),
                this,
                changeQuickRedirect,
                false,
                41833,
                arrayOf<Class<*>>(LogCache::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // On failure the cache leaves cacheMap and its in-memory messages are cleared; messages
        // may be null.
        if (cache == null) return
        removeCache(cache)
        cache.messages?.clear()
    }

    override fun onSuccess(cache: LogCache?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(cache),
                this,
                changeQuickRedirect,
                false,
                41834,
                arrayOf<Class<*>>(LogCache::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (cache == null) return
        // On success the cache only leaves cacheMap; its messages are left untouched.
        removeCache(cache)
    }

    companion object {
        const val TAG = "Monitor.LoggerBuffer"
        private const val INITIAL_CACHE_CAPACITY = 64
        private const val DEFAULT_DELAY_MS = 3000L
        /**
         * Message count above which clear rotates and drops the cache while offline.
         */
        private const val DISCARD_THRESHOLD = 50
        /**
         * Upper bound on messages push appends to one cache.
         */
        private const val MAX_CACHE_SIZE = 60
        /**
         * Read by every PatchProxy guard in this class; MappedBuffer declares its own field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
