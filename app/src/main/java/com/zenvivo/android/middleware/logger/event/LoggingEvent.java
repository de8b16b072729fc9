/*
 * Read-only view of one recorded log call: logger name, level, message, arguments, thread, time
 * and any throwable.
 */
package com.zenvivo.android.middleware.logger.event;

public interface LoggingEvent {
    String getLoggerName();

    Level getLevel();

    String getMessage();

    Object[] getArgumentArray();

    String getThreadName();

    /**
     * @return The timestamp for this event.
     */
    long getTimeStamp();

    Throwable getThrowable();
}
