package com.zenvivo.android.middleware.logger.core;

import com.zenvivo.android.middleware.logger.event.Level;

/**
 * Output of a named logger: the console, a log file, a debugging socket.
 */
public interface WriteAbleLogger {
    void log(Level level, String tag, FormattingTuple formattingTuple);
}
