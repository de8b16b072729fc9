/*
 * Declares one accessor that returns a FileLogCacheFactory, so each implementer chooses how file
 * log caches get built.
 */
package com.zenvivo.android.b2c.logger.lognetcore.config;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory;

public interface AppInfoConfig {
    FileLogCacheFactory getFileLogCacheFactory();
}
