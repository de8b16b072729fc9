/*
 * Thin wrappers that forward a tag and message to android.util.Log at error, warning and info
 * levels.
 */
package com.evtanix.android.finance.chart.helpers

import android.util.Log

object LogUtils {
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun logWarn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }
}
