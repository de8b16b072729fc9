/*
 * Returns OtherUnknownError for any exception or null; ErrorClassifyFactory selects it for the
 * stage string "other".
 */
package com.evtanix.android.monitor.http.aggregator.classify

/**
 * @desc 其他未识别的错误处理类
 */
class OtherErrorClassify : IErrorClassify {
    override fun classify(exception: Exception?): String = UNKNOWN_ERROR_TYPE

    companion object {
        /**
         * Other 未知的错误
         */
        private const val UNKNOWN_ERROR_TYPE = "OtherUnknownError"
    }
}
