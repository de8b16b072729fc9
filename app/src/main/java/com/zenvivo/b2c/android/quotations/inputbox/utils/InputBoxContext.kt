/*
 * Keeps one process-wide Context, set by the first init call; getAppContext throws until init has
 * run.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils

import android.content.Context

class InputBoxContext {

    private var appContext: Context? = null

    fun getAppContext(): Context {
        return appContext ?: throw RuntimeException("you need call init first!")
    }

    fun init(context: Context?) {
        if (context == null) {
            throw RuntimeException("context can not be null!")
        }
        // Only the first context is stored; later init calls with a different context leave it
        // unchanged.
        if (appContext == null) {
            appContext = context
        }
    }

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InputBoxContext() };
    }

}
