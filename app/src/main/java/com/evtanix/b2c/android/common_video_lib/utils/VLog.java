/*
 * Hands out the logger for one fixed tag and holds a static debug flag. setDebugEnabled keeps the
 * flag and the factory's global level in step, VERBOSE when on and NULL when off. logThrowable
 * prints stack traces only while the flag is set.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;
import com.zenvivo.android.middleware.logger.event.Level;

public class VLog {
    private static final String TAG = "MED_VIDEO";
    /**
     * Starts off, so stack traces stay silent until setDebugEnabled(true) is called.
     */
    private static boolean debugEnabled = false;

    private VLog() {
    }

    /**
     * Asks the factory for the tag's logger on each call rather than caching one.
     */
    public static Logger getLogger() {
        return createLogger(TAG);
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    private static Logger createLogger(String category) {
        return LoggerFactory.getLogger(category);
    }

    public static void logThrowable(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        if (debugEnabled) {
            throwable.printStackTrace();
        }
    }

    public static void setLevel(Level level) {
        LoggerFactory.setLevel(level);
    }

    public static void setDebugEnabled(boolean enabled) {
        if (enabled) {
            setLevel(Level.VERBOSE);
            debugEnabled = true;
        } else {
            setLevel(Level.NULL);
            debugEnabled = false;
        }
    }
}
