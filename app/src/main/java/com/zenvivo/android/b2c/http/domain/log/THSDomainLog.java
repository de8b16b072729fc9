/*
 * Static logging hub for the domain code. Each call writes to Android's log under one tag when
 * enabled, and separately forwards a level-prefixed line to every registered ILogger. The two
 * outputs are independent, so registered loggers receive lines even when the enabled flag is off.
 * Registration copies the set under a lock and swaps the copy in, while the log methods read the
 * volatile field without locking.
 */
package com.zenvivo.android.b2c.http.domain.log;

import android.util.Log;

import com.zenvivo.android.b2c.http.domain.ILogger;

import java.util.HashSet;

public class THSDomainLog {

    private static final String tag = "THSDomain";

    /**
     * Gates only the Android log output; it has no effect on what the registered loggers receive.
     */
    private static boolean enabled;
    /**
     * A set, so adding the same logger twice still delivers each line once. Replaced as a whole
     * on register and remove, so a thread that is logging iterates an unchanging snapshot.
     */
    private static volatile HashSet<ILogger> loggers = new HashSet<>();

    private THSDomainLog() {
    }

    public static void setEnabled(boolean enabled) {
        THSDomainLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * A null logger is ignored. The lock keeps two concurrent registrations from both copying the
     * old set, which would lose one of the additions.
     */
    public static synchronized void addLogger(ILogger logger) {
        if (logger != null) {
            HashSet<ILogger> copy = new HashSet<>(loggers);
            copy.add(logger);
            loggers = copy;
        }
    }

    public static synchronized void removeLogger(ILogger logger) {
        if (logger != null) {
            HashSet<ILogger> copy = new HashSet<>(loggers);
            copy.remove(logger);
            loggers = copy;
        }
    }

    public static void debug(String content) {
        if (isEnabled()) {
            Log.d(tag, content);
        }
        // The size check skips the loop when no logger is registered. Each line is prefixed with
        // its level letter, so content "x" arrives as "[D]x".
        if (loggers.size() > 0) {
            for (ILogger logger : loggers) {
                logger.log("[" + "D" + "]" + content);
            }
        }
    }

    public static void info(String content) {
        if (isEnabled()) {
            Log.i(tag, content);
        }
        if (loggers.size() > 0) {
            for (ILogger logger : loggers) {
                logger.log("[" + "I" + "]" + content);
            }
        }
    }

    public static void warn(String content) {
        if (isEnabled()) {
            Log.w(tag, content);
        }
        if (loggers.size() > 0) {
            for (ILogger logger : loggers) {
                logger.log("[" + "W" + "]" + content);
            }
        }
    }

    public static void error(String content) {
        if (isEnabled()) {
            Log.e(tag, content);
        }
        if (loggers.size() > 0) {
            for (ILogger logger : loggers) {
                logger.log("[" + "E" + "]" + content);
            }
        }
    }

    /**
     * The Android log receives the throwable in full. Registered loggers receive the message line
     * first and then, through logStackTrace, a separate stack-trace string.
     */
    public static void errorWithThrowable(String content, Throwable throwable) {
        if (isEnabled()) {
            Log.e(tag, content, throwable);
        }
        if (loggers.size() > 0) {
            for (ILogger logger : loggers) {
                logger.log("[" + "E" + "]" + content);
            }

            logStackTrace(throwable);
        }
    }

    public static void warnWithThrowable(String content, Throwable throwable) {
        if (isEnabled()) {
            Log.e(tag, content, throwable);
        }
        if (loggers.size() > 0) {
            for (ILogger logger : loggers) {
                logger.log("[" + "W" + "]" + content);
            }

            logStackTrace(throwable);
        }
    }

    /**
     * Called only from the two throwable variants and after the message line, so each logger sees
     * the message before its trace.
     */
    private static void logStackTrace(Throwable exception) {
        if (loggers.size() > 0) {
            for (ILogger logger : loggers) {
                logger.log(Log.getStackTraceString(exception));
            }
        }
    }
}
