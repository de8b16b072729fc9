/*
 * Stand-in for WMRouter's Debugger (not served by any registry): the logger the stand-in reports
 * its failures to, and the log and debug switches.
 */
package com.sankuai.waimai.router.core;

public class Debugger {

    /** Receives the router's messages and errors. */
    public interface Logger {
        void d(String msg, Object... args);

        void e(Throwable t);
    }

    private static Logger logger;
    private static boolean enableLog;
    private static boolean enableDebug;

    public static void setLogger(Logger l) {
        logger = l;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }

    public static void d(String msg, Object... args) {
        if (enableLog && logger != null) {
            logger.d(msg, args);
        }
    }

    public static void e(Throwable t) {
        if (enableLog && logger != null) {
            logger.e(t);
        }
    }
}
