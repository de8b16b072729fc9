/*
 * Pushes a DebugConfigure into the global Logger. Enabled gives trace-level logging and disabled
 * gives no logging; then the given handler is installed, or the default handler when it is null.
 */
package com.zendanex.sdk.debug;

import android.util.Log;

import org.zendanex.droid.Logger;

/**
 * Debug配置处理器
 */
public class DebugConfigureHandler {
    private static final String TAG = "DebugConfigureHandler";

    public static void apply(DebugConfigure debugConfigure, Logger.LogHandlerInterface logHandlerInterface) {
        // A null configuration is reported through Android Log and leaves the Logger untouched.
        if (debugConfigure == null) {
            Log.e(TAG, "handle configure is null>error!");
            return;
        }
        Logger.setLogLevel(debugConfigure.isEnabled() ? Logger.LogLevel.LOG_TRACE : Logger.LogLevel.LOG_NONE);
        if (logHandlerInterface != null) {
            Logger.setHandler(logHandlerInterface);
        } else {
            Logger.setDefaultHandler();
        }
    }
}
