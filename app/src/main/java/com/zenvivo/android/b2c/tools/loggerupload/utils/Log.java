/*
 * Returns the middleware logger that LoggerFactory gives for the fixed tag held in loggerTag.
 */
package com.zenvivo.android.b2c.tools.loggerupload.utils;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;

public class Log {

    private static final String loggerTag = "elk";

    public static Logger getLogger() {
        return LoggerFactory.getLogger(Log.loggerTag);
    }

}
