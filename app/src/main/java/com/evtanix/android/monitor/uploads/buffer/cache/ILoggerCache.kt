/*
 * Declares pruning and filtered upload operations for a log file cache.
 */
package com.evtanix.android.monitor.uploads.buffer.cache

import java.io.FileFilter

interface ILoggerCache {
    fun removeExpiredFiles()

    fun uploadCaches(filter: FileFilter)

    fun trimExcessFiles()
}
