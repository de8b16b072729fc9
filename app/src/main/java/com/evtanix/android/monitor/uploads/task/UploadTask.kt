/*
 * Runs one upload attempt for a log cache and handles the client's result callbacks. A network or
 * timeout failure is retried by reposting the task on the configured Handler. Subclasses supply
 * the payload, its count and the key, and decide what release clears. On success the log is
 * released before the caller hears of it. On final failure it is handed back unreleased. Metrics
 * are skipped for cached logs.
 */
package com.evtanix.android.monitor.uploads.task

import com.evtanix.android.monitor.supervisor.HXMonitorSupervisor
import com.evtanix.android.monitor.uploads.client.IUploadClient
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.request.exception.NetErrorException
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogCache
import java.util.concurrent.TimeoutException

abstract class UploadTask(
    client: IUploadClient,
    config: IUploadTaskConfig,
    callback: IUploadCallback<LogCache>,
    log: LogCache,
    isCache: Boolean
) :
    Runnable, com.evtanix.android.monitor.uploads.client.IUploadCallback {

    private val client: IUploadClient
    private val config: IUploadTaskConfig
    private val callback: IUploadCallback<LogCache>
    private val log: LogCache

    /**
     * 当前次数
     */
    private var retryCount = 0

    /**
     * 是否是缓存
     */
    private val isCache: Boolean

    abstract fun release()

    abstract fun getMd5(): String

    abstract fun getContent2(): String?

    abstract fun getCount(): Int

    init {
        this.client = client
        this.config = config
        this.callback = callback
        this.log = log
        this.isCache = isCache
    }

    /**
     * 网络错误或者超时错误
     *
     * @param e Exception
     * @return boolean
     */
    private fun isRetryable(e: Exception?): Boolean {
        // A null exception matches neither type, so it is not retried.
        return e is NetErrorException || e is TimeoutException
    }

    override fun onError(e: Exception?) {
        HXMonitorLogger.logWarn(
            TAG3, "FileUploadTask failed! " +
                    "time:" + retryCount + ",  message:" + (if (e != null) e.message else null) + "  " + log.getSize()
        )
        // With a limit of 2, the first failure moves retryCount from 0 to 1 and the second from 1
        // to 2. The third fails the check, so there are three attempts before onFailure.
        if (isRetryable(e) && retryCount < config.getRetryLimit()) {
            retryCount++
            config.getHandler().postDelayed(this, config.getRetryDelay())
        } else {
            if (!isCache) {
                HXMonitorSupervisor.reportMetric(
                    "apm_client_monitor_lost_count",
                    getCount()
                )
            }
            HXMonitorLogger.logDebug(TAG3, "FileUploadTask onFailure! " + log.name())
            callback.onFailure(log)
        }
    }

    override fun onSuccess() {
        HXMonitorLogger.logDebug(
            TAG3, "FileUploadTask success! " + log.name().toString() + " " + log.getSize()
        )
        if (!isCache) {
            HXMonitorSupervisor.reportMetric(
                "apm_client_monitor_send_count",
                getCount()
            )
        }
        // release runs before the callback, so the log is already deleted when onSuccess receives
        // it.
        release()
        callback.onSuccess(log)
    }

    override fun run() {
        // An empty payload fails at once, without posting or releasing.
        if (getCount() == 0) {
            callback.onFailure(log)
            return
        }
        HXMonitorLogger.logDebug(TAG3, "FileUploadTask start!")
        try {
            val content: String? = getContent2()
            if (content != null) {
                client.post(content, getMd5(), this)
            }
        } catch (e: OutOfMemoryError) {
            HXMonitorLogger.logErrorWithStack(TAG3, e, e.message)
            HXMonitorLogger.logError(TAG3, "run, OutOfMemoryError size:" + getCount())
            callback.onFailure(log)
            release()
        }
    }

    companion object {
        private const val TAG3 = "Monitor.UploadTask"
    }
}
