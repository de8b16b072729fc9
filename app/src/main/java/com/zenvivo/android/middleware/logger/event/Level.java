package com.zenvivo.android.middleware.logger.event;

/**
 * Log levels, from VERBOSE up to ERROR; NULL is above all of them and so lets nothing through.
 */
public enum Level {
    VERBOSE(EventConstants.VERBOSE_LEVEL),
    DEBUG(EventConstants.DEBUG_LEVEL),
    INFO(EventConstants.INFO_LEVEL),
    WARN(EventConstants.WARN_LEVEL),
    ERROR(EventConstants.ERROR_LEVEL),
    NULL(Integer.MAX_VALUE);

    private final int levelInt;

    Level(int levelInt) {
        this.levelInt = levelInt;
    }

    public int toInt() {
        return levelInt;
    }
}
