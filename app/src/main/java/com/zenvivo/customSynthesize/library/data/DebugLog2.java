/*
 * Wraps android.util.Log behind one switch: every public method goes through write with a fixed
 * priority and either the default tag or the caller's tag. Many methods are aliases for the same
 * level. For example, log, info and logSummary all write at INFO, while print, verbose and trace
 * all write at VERBOSE.
 */
package com.zenvivo.customSynthesize.library.data;

import android.util.Log;

/**
 * 定制合成 SDK 的日志，默认标签 "CustomSynthesize"，带分类的调用以分类为标签；
 * 默认关闭，setEnabled(true) 后输出
 */
public class DebugLog2 {

    private static final String TAG = "CustomSynthesize";
    /**
     * Volatile, so enabling the switch on one thread is seen by the session threads that log.
     */
    private static volatile boolean enabled;

    private DebugLog2() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Package-private: DebugLog reads the switch here, but code outside the package cannot.
     */
    static boolean isEnabled() {
        return enabled;
    }

    private static void write(int priority, String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" before it reaches
            // Log.println.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void verbose(String msg) {
        write(Log.VERBOSE, TAG, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, TAG, msg);
    }

    /**
     * The two-argument forms take the message first and the tag second, the reverse of Log's own
     * order.
     */
    public static void info(String msg, String tag) {
        write(Log.INFO, tag, msg);
    }

    public static void log(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void print(String msg) {
        write(Log.VERBOSE, TAG, msg);
    }

    public static void print(String msg, String tag) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void warn(String msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void logWarning(String msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void error(String msg, String tag) {
        write(Log.ERROR, tag, msg);
    }

    public static void logSummary(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void logWithTag(String msg, String tag) {
        write(Log.DEBUG, tag, msg);
    }

    public static void event(String msg, String tag) {
        write(Log.DEBUG, tag, msg);
    }

    public static void trace(String msg) {
        write(Log.VERBOSE, TAG, msg);
    }

    public static void trace(String msg, String tag) {
        write(Log.VERBOSE, tag, msg);
    }
}
