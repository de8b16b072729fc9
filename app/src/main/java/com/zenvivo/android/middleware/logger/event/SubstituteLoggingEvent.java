/*
 * Mutable record of one log call, filled field by field through setters and read back through the
 * LoggingEvent getters plus getLogger and getTag. EventRecodingLogger sets every field before
 * queueing an instance; a field left unset stays null, or 0 for the timestamp. Getters hand back
 * the stored references without copying.
 */
package com.zenvivo.android.middleware.logger.event;

import com.zenvivo.android.middleware.logger.core.SubstituteLogger;

public class SubstituteLoggingEvent implements LoggingEvent {

    /**
     * Get the arguments passed to the logger, in the form of an array.
     *
     * @return arg array (may be null if none were provided)
     */

    Object[] argumentArray;

    @Override
    public Object[] getArgumentArray() {
        return argumentArray;
    }

    /**
     * Milliseconds since the epoch when EventRecodingLogger creates the event, taken from
     * System.currentTimeMillis.
     */
    long timeStamp;

    @Override
    public String getThreadName() {
        return threadName;
    }

    String threadName;

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String getLoggerName() {
        return loggerName;
    }

    String loggerName;

    @Override
    public Throwable getThrowable() {
        return throwable;
    }

    Throwable throwable;

    public SubstituteLogger getLogger() {
        return logger;
    }

    /**
     * Holds the logger object itself, while loggerName carries only the name the recorder cached
     * when it was built.
     */
    SubstituteLogger logger;

    public String getTag() {
        return tag;
    }

    /**
     * Tag passed to the logging call; it is not part of the LoggingEvent interface, so it is read
     * through this concrete type.
     */
    String tag;

    /**
     * @return Returns the level.
     */
    @Override
    public Level getLevel() {
        return level;
    }

    Level level;

    @Override
    public String getMessage() {
        return message;
    }

    String message;

    public void setArgumentArray(Object[] argumentArray) {
        this.argumentArray = argumentArray;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setLogger(SubstituteLogger logger) {
        this.logger = logger;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
