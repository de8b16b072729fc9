/*
 * Wraps android.util.Log. Only d is gated by enableDebug, while i, w and e always log, and
 * @JvmStatic lets Java call them as plain statics.
 */
package com.zenvivo.android.b2c.dslrender

import android.util.Log

/**
 * 渲染引擎日志：debug 级别只在 enableDebug 打开时输出
 */
object Logger {

    @JvmStatic
    var enableDebug = false

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (enableDebug) {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
