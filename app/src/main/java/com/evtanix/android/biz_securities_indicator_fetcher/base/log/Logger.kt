package com.evtanix.android.biz_securities_indicator_fetcher.base.log

import com.zenvivo.android.middleware.logger.LoggerFactory

object Logger {
     private const val TAG = "FETCHER:"

    private fun getLogger2(): com.zenvivo.android.middleware.logger.Logger {
        // Every call fetches a logger under the shared "FETCHER:" tag; the per-call tag is passed
        // separately.
        return LoggerFactory.getLogger(TAG)
    }

    fun verbose(tag: String, message: String) {
        getLogger2().v(tag, message)
    }

    fun debug(tag: String, message: String) {
        getLogger2().d(tag, message)
    }

    fun info(tag: String, message: String) {
        getLogger2().i(tag, message)
    }

    fun warn(tag: String, message: String) {
        getLogger2().w(tag, message)
    }

    fun error(tag: String, message: String) {
        getLogger2().e(tag, message)
    }

    fun errorWithThrowable(tag: String, message: String, e: Throwable?) {
        getLogger2().e(tag, message, e)
    }

    /**
     * Folds code and message into one line so errors can be searched by code.
     */
    fun errorWithCode(tag: String, errorCode: Int, errorMsg: String = "", exception: Throwable? = null) {
        errorWithThrowable(tag, "errorCode:$errorCode, errorMsg:$errorMsg", exception)
    }

    fun isDebugEnabled2(): Boolean {
        return getLogger2().isDebugEnabled
    }
}
