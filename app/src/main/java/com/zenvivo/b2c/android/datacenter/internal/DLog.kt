/*
 * Wraps android.util.Log behind one switch: v, d, i, w and e forward with the prefixed tag only
 * while debugEnabled is true, and debug, info, warn and error just call d, i, w and e.
 */
package com.zenvivo.b2c.android.datacenter.internal

import android.util.Log

/**
 * Android log of the data center, prefixing every tag with "DataCenter_". Off by default: nothing
 * is logged until setDebugEnabled(true).
 */
object DLog {
    private const val TAG_PREFIX = "DataCenter_"

    /**
     * Volatile so enabling logging on one thread takes effect for calls on any other thread.
     */
    @Volatile
    private var debugEnabled = false

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    fun v(tag: String, msg: String) {
        if (debugEnabled) Log.v(TAG_PREFIX + tag, msg)
    }

    fun d(tag: String, msg: String) {
        if (debugEnabled) Log.d(TAG_PREFIX + tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (debugEnabled) Log.i(TAG_PREFIX + tag, msg)
    }

    fun w(tag: String, msg: String) {
        if (debugEnabled) Log.w(TAG_PREFIX + tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (debugEnabled) Log.e(TAG_PREFIX + tag, msg)
    }

    fun debug(tag: String, msg: String) = d(tag, msg)

    fun info(tag: String, msg: String) = i(tag, msg)

    fun warn(tag: String, msg: String) = w(tag, msg)

    fun error(tag: String, msg: String) = e(tag, msg)
}
