/*
 * Returns the middleware logger for the fixed tag logger_core, fetching it from LoggerFactory on
 * every call.
 */
package com.zenvivo.android.b2c.logger.lognetcore.utils;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;

public class Log {
    private static final String TAG = "logger_core";
    public static Logger getLogger() {
        return LoggerFactory.getLogger(TAG);
    }
}
