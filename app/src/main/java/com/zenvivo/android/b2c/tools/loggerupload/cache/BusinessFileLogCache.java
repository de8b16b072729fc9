/*
 * File-backed log cache whose stored lines are read back as business log messages.
 */
package com.zenvivo.android.b2c.tools.loggerupload.cache;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache;
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage;

import java.io.File;
import java.util.List;

public class BusinessFileLogCache extends FileLogCache {

    public BusinessFileLogCache(File cacheFile) {
        super(cacheFile);
    }

    public BusinessFileLogCache(File cacheFile, List<LogMessage> messages) {
        super(cacheFile, messages);
    }

    @Override
    protected LogMessage parseMessage(String line) {
        return BusinessLogMessage.fromJson(line);
    }
}
