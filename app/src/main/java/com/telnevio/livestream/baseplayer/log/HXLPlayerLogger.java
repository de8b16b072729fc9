/*
 * Static logger shared across the player. Each public level method turns its message into a
 * string, with null becoming "null". Only while setEnabled(true) is in effect, the text goes
 * either to the installed interceptor or, through reflection on the level name, to
 * android.util.Log. Messages without a throwable are cut into 3000-character pieces that are
 * logged one by one, while messages with a throwable go out whole. The enabled flag, tag and
 * interceptor are static, so a setting made anywhere applies to every caller.
 */
package com.telnevio.livestream.baseplayer.log;

import android.util.Log;

import java.lang.reflect.Method;

public class HXLPlayerLogger {

    /**
     * Piece size used by logChunked. For example, a 7000-character message prints as pieces of
     * 3000, 3000 and 1000 characters.
     */
    private static final int MAX_SEGMENT_LENGTH = 3000;
    private static final String LEVEL_VERBOSE = "v";
    private static final String LEVEL_DEBUG = "d";
    private static final String LEVEL_INFO = "i";
    private static final String LEVEL_WARN = "w";
    private static final String LEVEL_ERROR = "e";
    private static final String LEVEL_WTF = "wtf";
    /**
     * Off by default, so nothing reaches either Log or the interceptor until setEnabled(true) is
     * called.
     */
    private static boolean enabled = false;
    /**
     * Applied to every message. setTag changes it for all later calls.
     */
    private static String tag = "Http";
    private static HXLPlayerLoggingInterceptor interceptor;

    public static void wtf(String message) {
        logObject(LEVEL_WTF, message);
    }

    public static void wtf(Throwable throwable) {
        wtf(throwable, "");
    }

    public static void wtf(Throwable throwable, String message) {
        logObjectWithThrowable(LEVEL_WTF, message, throwable);
    }

    public static void debug(Object message) {
        logObject(LEVEL_DEBUG, message);
    }

    public static void debug(Throwable throwable) {
        debug(throwable, "");

    }

    public static void debug(Throwable throwable, Object message) {
        logObjectWithThrowable(LEVEL_DEBUG, message, throwable);
    }

    public static void error(Object message) {
        logObject(LEVEL_ERROR, message);

    }

    public static void error(Throwable throwable) {
        error(throwable, "");
    }

    public static void error(Throwable throwable, String message) {
        logObjectWithThrowable(LEVEL_ERROR, message, throwable);
    }

    public static void info(Object message) {
        logObject(LEVEL_INFO, message);

    }

    public static void info(Throwable throwable) {
        info(throwable, "");
    }

    public static void info(Throwable throwable, Object message) {
        logObjectWithThrowable(LEVEL_INFO, message, throwable);

    }

    public static void verbose(Object message) {
        logObject(LEVEL_VERBOSE, message);
    }

    public static void verbose(Throwable throwable) {
        verbose(throwable, "");

    }

    public static void verbose(Throwable throwable, Object message) {
        logObjectWithThrowable(LEVEL_VERBOSE, message, throwable);
    }

    public static void warn(String message) {
        logObject(LEVEL_WARN, message);
    }

    public static void warn(Throwable throwable) {
        warn(throwable, "");
    }

    public static void warn(Throwable throwable, String message) {
        logObjectWithThrowable(LEVEL_WARN, message, throwable);
    }

    /**
     * Maps the level string to the matching Log priority constant before calling the interceptor.
     * It returns true whenever an interceptor is set, even for an unknown level, and in that case
     * Log is skipped entirely.
     */
    private static boolean dispatchToInterceptor(String level, String tag, String message, Throwable tr) {
        if (interceptor != null) {
            if (LEVEL_VERBOSE.equals(level)) {
                interceptor.onLog(Log.VERBOSE, tag, message, tr);
            } else if (LEVEL_DEBUG.equals(level)) {
                interceptor.onLog(Log.DEBUG, tag, message, tr);
            } else if (LEVEL_INFO.equals(level)) {
                interceptor.onLog(Log.INFO, tag, message, tr);
            } else if (LEVEL_WARN.equals(level)) {
                interceptor.onLog(Log.WARN, tag, message, tr);
            } else if (LEVEL_ERROR.equals(level)) {
                interceptor.onLog(Log.ERROR, tag, message, tr);
            } else if (LEVEL_WTF.equals(level)) {
                interceptor.onLog(Log.ASSERT, tag, message, tr);
            }
            return true;
        }
        return false;
    }

    private static void printReflective(String level, String tag, String message) {
        try {
            if (!dispatchToInterceptor(level, tag, message, null)) {
                // The level string is also the Log method name, so "w" resolves to Log.w(String,
                // String) and "wtf" to Log.wtf.
                Method method = Log.class.getMethod(level, String.class, String.class);
                method.setAccessible(true);
                // The receiver is null because the Log methods are static.
                method.invoke(null, tag, message);
            }
        } catch (Exception e) {
            // Any failure to find or invoke the Log method falls back to standard output. This
            // fallback line does not include the level.
            System.out.println(tag + ": " + message);
        }
    }

    private static void printReflectiveWithThrowable(String level, String tag, String message, Throwable t) {
        // The enabled check is made here because logWithThrowable calls this method without
        // checking first.
        if (enabled) {
            if (!dispatchToInterceptor(level, tag, message, t)) {
                try {
                    // Uses the three-argument overload so the throwable is passed along to Log
                    // with the message.
                    Method method = Log.class.getMethod(level, String.class, String.class, Throwable.class);
                    method.setAccessible(true);
                    method.invoke(null, tag, message, t);
                } catch (Exception e) {
                    System.out.println(tag + ": " + message);
                }
            }
        }
    }

    private static void logObject(String level, Object message) {
        logChunked(level, tag, stringify(message));
    }

    private static void logObjectWithThrowable(String level, Object message, Throwable t) {
        logWithThrowable(level, tag, stringify(message), t);
    }

    // Logcat truncates long lines, so messages are printed in segments
    private static void logChunked(String level, String tag, String message) {
        if (enabled) {
            int messageLength = message.length();
            // An empty message is still printed once, because the piece count below would
            // otherwise be zero.
            if (messageLength == 0) {
                printReflective(level, tag, message);
            } else {
                // Ceiling division: 6000 characters gives 2 pieces, and 6001 gives 3.
                int messageSegmentCount = messageLength / MAX_SEGMENT_LENGTH + (messageLength % MAX_SEGMENT_LENGTH > 0 ? 1 : 0);
                for (int i = 1; i <= messageSegmentCount; i++) {
                    int maxLength = i * MAX_SEGMENT_LENGTH;
                    // Each full piece covers exactly 3000 characters. The last, partial piece runs
                    // from its start to the end of the message.
                    if (messageLength >= maxLength) {
                        printReflective(level, tag, message.substring(maxLength - MAX_SEGMENT_LENGTH, maxLength));
                    } else {
                        printReflective(level, tag, message.substring(maxLength - MAX_SEGMENT_LENGTH));
                    }
                }
            }
        }
    }

    private static void logWithThrowable(String level, String tag, String message, Throwable t) {
        printReflectiveWithThrowable(level, tag, message, t);
    }

    public static void setEnabled(boolean state) {
        enabled = state;
    }

    public static void setInterceptor(HXLPlayerLoggingInterceptor interceptor) {
        HXLPlayerLogger.interceptor = interceptor;
    }

    public static void setTag(String tag) {
        HXLPlayerLogger.tag = tag;
    }

    private static String stringify(Object message) {
        return message == null ? "null" : message.toString();
    }
}
