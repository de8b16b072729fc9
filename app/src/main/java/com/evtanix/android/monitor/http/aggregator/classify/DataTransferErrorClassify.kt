/*
 * Returns DataTransferUnknownError for any exception or null; ErrorClassifyFactory falls back to
 * it for every stage string it does not recognise.
 */
package com.evtanix.android.monitor.http.aggregator.classify

/**
 * @desc 数据传输阶段的错误处理类
 */
class DataTransferErrorClassify : IErrorClassify {
    override fun classify(exception: Exception?): String = UNKNOWN_ERROR_TYPE

    companion object {
        /**
         * 数据传输时的未知错误类型
         */
        private const val UNKNOWN_ERROR_TYPE = "DataTransferUnknownError"
    }
}
