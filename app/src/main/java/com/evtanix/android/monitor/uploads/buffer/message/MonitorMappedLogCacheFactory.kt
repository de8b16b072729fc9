/*
 * Implements FileLogCacheFactory by building a new MonitorMappedLogCache for each requested file,
 * which may be null, with an empty message list.
 */
package com.evtanix.android.monitor.uploads.buffer.message

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory
import java.io.File

internal class MonitorMappedLogCacheFactory : FileLogCacheFactory {
    // Creates the cache for the given file
    override fun create(file: File?): FileLogCache {
        return MonitorMappedLogCache(file)
    }

}
