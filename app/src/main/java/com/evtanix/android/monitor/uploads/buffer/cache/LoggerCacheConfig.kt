/*
 * Holds the mutable expiry age and maximum file count that LoggerCache reads for pruning; defaults
 * are one day (24*60*60*1000 = 86,400,000 ms) and 20 files.
 */
package com.evtanix.android.monitor.uploads.buffer.cache

internal class LoggerCacheConfig {
    /**
     * 单个文件的过期时间
     */
    var expireTime: Long = DEFAULT_EXPIRE_MILLIS

    /**
     * 本地存储数量
     */
    var maxCount: Int = DEFAULT_MAX_COUNT

    /**
     * The constants are private, so callers change the limits only through the two vars.
     */
    companion object {
        /**
         * 一天后过期
         */
        @Suppress("PrivatePropertyName")
        private const val DEFAULT_EXPIRE_MILLIS: Long = 24 * 60 * 60 * 1000L

        /**
         * 库文件最大缓存时间 一天
         */
        @Suppress("unused", "PrivatePropertyName")
        private const val DEFAULT_MAX_AGE_MILLIS: Long = 24 * 60 * 60 * 1000L

        /**
         * 本地存储文件最大数量
         */
        @Suppress("PrivatePropertyName")
        private const val DEFAULT_MAX_COUNT = 20
    }
}
