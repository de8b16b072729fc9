/*
 * Hands out loggers from the middleware LoggerFactory, under the shared INPUT_BOX tag unless a
 * name is given.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils

import com.zenvivo.android.middleware.logger.Logger
import com.zenvivo.android.middleware.logger.LoggerFactory

class HxLogUtils {
    companion object {
        private const val LOG_TAG = "INPUT_BOX"

        /**
         * JvmStatic lets Java callers use HxLogUtils.getLogger() without the Companion qualifier.
         */
        @kotlin.jvm.JvmStatic
        fun getLogger(): Logger {
            return getLogger(LOG_TAG)
        }

        @kotlin.jvm.JvmStatic
        fun getLogger(name: String): Logger {
            return LoggerFactory.getLogger(name)
        }
    }
}
