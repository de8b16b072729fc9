/*
 * Shared timing, sizing and naming constants for ELK log upload; times are in milliseconds.
 */
package com.evtanix.android.monitor.elk.service

/**
 * Placeholder sent wherever a field has no real value.
 */
internal const val UNKNOWN_VALUE = "unknow"

// 定时上传周期（毫秒）
internal const val UPLOAD_PERIOD_MS = 60000L

// 延迟上传缓存日志（毫秒）
internal const val FLUSH_DELAY_MS = 10000L

internal const val THREAD_COUNT = 1

internal const val CONNECT_TIMEOUT_MS = 3000L

internal const val MAX_CACHE_SIZE = 50

internal const val MIN_WORKERS = 1

internal const val BATCH_SIZE = 20

internal const val QUEUE_CAPACITY = 50

internal const val APP_NAME = "apm-client-mobile"

internal const val LOG_DIR_PATH = "/hx-monitor/logs"
