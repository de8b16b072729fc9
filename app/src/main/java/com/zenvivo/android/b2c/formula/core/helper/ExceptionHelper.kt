/*
 * Gives the current call stack as text, taken from a new Throwable.
 */
package com.zenvivo.android.b2c.formula.core.helper

import android.util.Log

/**
 * 当前线程的调用栈，写入公式处理日志，便于定位异常数据从哪里传入
 */
object ExceptionHelper {

    @JvmStatic
    fun getCallStack(): String = Log.getStackTraceString(Throwable())
}
