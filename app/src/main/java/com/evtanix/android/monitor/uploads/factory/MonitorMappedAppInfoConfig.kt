package com.evtanix.android.monitor.uploads.factory

import com.evtanix.android.monitor.uploads.buffer.message.MonitorMappedLogCacheFactory
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig

class MonitorMappedAppInfoConfig : AppInfoConfig {
    /**
     * Every call builds a new MonitorMappedLogCacheFactory rather than sharing
     * one.
     */
    override fun getFileLogCacheFactory(): FileLogCacheFactory = MonitorMappedLogCacheFactory()
}
