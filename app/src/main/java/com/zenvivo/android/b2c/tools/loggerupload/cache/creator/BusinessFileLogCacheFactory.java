/*
 * Gives the log core a new BusinessFileLogCache around each file passed to create, and
 * TextAppInfoConfig returns this factory for business log messages.
 */
package com.zenvivo.android.b2c.tools.loggerupload.cache.creator;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache;
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory;
import com.zenvivo.android.b2c.tools.loggerupload.cache.BusinessFileLogCache;

import java.io.File;

public class BusinessFileLogCacheFactory implements FileLogCacheFactory {
    @Override
    public FileLogCache create(File logCacheFile) {
        return new BusinessFileLogCache(logCacheFile);
    }
}
