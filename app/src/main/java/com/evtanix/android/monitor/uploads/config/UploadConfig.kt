/*
 * Holds the mutable upload settings (batch size, read interval, retention time, cache cap,
 * timeout, retry count, upload path and device md5), each starting from a companion default. The
 * upload type chooses between file and mapped uploads and defaults to mapped, and deviceInfo is
 * filled in once at construction.
 */
package com.evtanix.android.monitor.uploads.config

import com.evtanix.android.monitor.baseinfo.BaseInfoInstance

class UploadConfig @JvmOverloads constructor(
    @get:JvmName("getUploadType") var uploadType: Int = TYPE_MAPPED,
) {
    /**
     * UploadServiceFactory hands this on as the app id, and it stays null until a caller sets it.
     */
    var tag: String? = null

    // 批量读取的数量
    var batchSize = DEFAULT_BATCH_SIZE

    // 批量读取数据的时间间隔,毫秒
    var intervalMillis = DEFAULT_INTERVAL_MILLIS

    // 缓存的最大时间，毫秒
    var retentionMillis = DEFAULT_RETENTION_MILLIS

    // 最大缓存数量
    var maxCacheCount = DEFAULT_MAX_CACHE_COUNT

    // 上传数据超时时间，毫秒
    var timeoutMillis = DEFAULT_TIMEOUT_MILLIS

    // 重试次数 3
    var retryCount = DEFAULT_RETRY_COUNT

    // 数据上传 path
    var path: String = DEFAULT_PATH
        set(value) {
            field = value
        }

    // 设备信息 md5，上传时使用
    var deviceInfo: String = ""
        set(value) {
            field = value
        }

    companion object {
        const val TYPE_FILE = 1
        const val TYPE_MAPPED = 2


        private const val DEFAULT_PATH = "/hx-monitor/exception-log"

        private const val DEFAULT_MAX_AGE_MILLIS = 24 * 3600 * 1000L

        // 默认上传超时时间
        private const val DEFAULT_TIMEOUT_MILLIS = 30_000

        private const val DEFAULT_RETRY_COUNT = 3
        private const val DEFAULT_INTERVAL_MILLIS = 5_000L
        private const val DEFAULT_BATCH_SIZE = 50

        // 默认缓存1天
        private const val DEFAULT_RETENTION_MILLIS = 24 * 3600 * 1000L
        private const val DEFAULT_MAX_CACHE_COUNT = 10
    }

    /**
     * This runs after the property initializers, so it replaces the empty deviceInfo default, and
     * a null md5 leaves it empty.
     */
    init {
        deviceInfo = BaseInfoInstance.getMd5() ?: ""
    }
}
