/*
 * Builds a new TraceFileLogCache around the given file on every create call, and
 * TraceAppInfoConfig returns this factory so trace messages go to trace caches.
 */
package com.zenvivo.android.b2c.tools.loggerupload.cache.creator;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache;
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory;
import com.zenvivo.android.b2c.tools.loggerupload.cache.TraceFileLogCache;

import java.io.File;

public class TraceFileLogCacheFactory implements FileLogCacheFactory {

    @Override
    public FileLogCache create(File file) {
        return new TraceFileLogCache(file);
    }
}
