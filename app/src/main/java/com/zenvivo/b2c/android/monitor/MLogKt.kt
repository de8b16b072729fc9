/*
 * Gates logging with one file-wide switch that starts off. Each of the four log functions writes
 * through Log.i only while the switch is on, and toStackTraceString formats a throwable for use in
 * messages.
 */
@file:JvmName("MLogKt")

package com.zenvivo.b2c.android.monitor

import android.util.Log

fun toStackTraceString(tr: Throwable): String {
    return Log.getStackTraceString(tr)
}

private var enabled = false

fun logDebug(tag: String?, msg: String) {
    if (enabled) {
        Log.i(tag, msg)
    }
}

fun logInfo(tag: String?, msg: String) {
    if (enabled) {
        Log.i(tag, msg)
    }
}

fun logWarn(tag: String?, msg: String) {
    if (enabled) {
        Log.i(tag, msg)
    }
}

fun logError(tag: String?, msg: String) {
    if (enabled) {
        Log.i(tag, msg)
    }
}

fun isEnabled() = enabled

/**
 * Always prints its debug line, even when turning logging off.
 */
fun setEnabled(value: Boolean) {
    Log.d(null, ": MLog switch : $value")
    enabled = value
}
