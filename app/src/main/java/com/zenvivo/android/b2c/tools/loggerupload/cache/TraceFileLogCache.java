/*
 * File-backed log cache whose stored lines are read back as trace log messages.
 */
package com.zenvivo.android.b2c.tools.loggerupload.cache;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache;
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.TraceLogMessage;

import java.io.File;
import java.util.List;

public class TraceFileLogCache extends FileLogCache {

    public TraceFileLogCache(File cacheFile) {
        super(cacheFile);
    }

    public TraceFileLogCache(File cacheFile, List<LogMessage> messages) {
        super(cacheFile, messages);
    }

    @Override
    protected LogMessage parseMessage(String line) {
        return TraceLogMessage.parseLine(line);
    }

}
