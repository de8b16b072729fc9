/*
 * Holds process-wide settings that ExceptionFileWriter.init fills, plus fixed limits for block
 * files; the mutable fields stay null until that call runs.
 */
package com.evtanix.android.monitor.exceptionfile

/**
 * 全局配置，由 ExceptionFileWriter.init() 写入
 */
internal object ExceptionFileConfig {
    var rootDir: String? = null
    var appId: String? = null
    var userIdProvider: (() -> String?)? = null

    /** Block 配置 */
    object BlockConfig {
        const val BLOCK_DIR = "/apm-block/"
        const val FILE_PREFIX = "block_"
        const val MAX_FILES = 3
        const val MAX_COUNT = 8
        const val EXPIRE_MS = 2 * 24 * 60 * 60 * 1000L
    }

    object Leak
}
