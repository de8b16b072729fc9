package com.zenvivo.android.b2c.xlog.core;

/**
 * The lowest level the log file keeps, as the native appender numbers it (see Log.LEVEL_*).
 */
public enum LogLevel {
    LEVEL_VERBOSE(Log.LEVEL_VERBOSE),
    LEVEL_DEBUG(Log.LEVEL_DEBUG),
    LEVEL_INFO(Log.LEVEL_INFO),
    LEVEL_WARN(Log.LEVEL_WARN),
    LEVEL_ERROR(Log.LEVEL_ERROR),
    LEVEL_ASSERT(Log.LEVEL_ASSERT),
    LEVEL_OFF(Log.LEVEL_OFF);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
