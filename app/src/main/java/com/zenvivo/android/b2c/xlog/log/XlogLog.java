/*
 * Static logging front that formats each message with String.format and forwards it, under the
 * fixed MODULE_TAG and a leading 0 argument, to one shared XLogger created on first use.
 */
package com.zenvivo.android.b2c.xlog.log;

import com.zenvivo.android.b2c.xlog.core.AndroidXLogger;
import com.zenvivo.android.b2c.xlog.core.XLogger;

public class XlogLog {

    public static final String MODULE_TAG = "XLOG_MODULE";
    private static XLogger logger;

    public static void logDebug(String tag, String message, Object... args) {
        getLogger().debug(0, MODULE_TAG, tag, String.format(message, args));
    }

    public static void logError(String tag, String message, Object... args) {
        getLogger().error(0, MODULE_TAG, tag, String.format(message, args));
    }

    public static void logInfo(String tag, String message, Object... args) {
        getLogger().info(0, MODULE_TAG, tag, String.format(message, args));
    }

    public static void logVerbose(String tag, String message, Object... args) {
        getLogger().verbose(0, MODULE_TAG, tag, String.format(message, args));
    }

    public static void logWarn(String tag, String message, Object... args) {
        getLogger().warn(0, MODULE_TAG, tag, String.format(message, args));
    }

    /**
     * The AndroidXLogger is created lazily on the first log call and reused afterwards; there is
     * no setter, so every call goes to that instance.
     */
    private static XLogger getLogger() {
        if (logger == null) {
            logger = new AndroidXLogger();
        }
        return logger;
    }
}
