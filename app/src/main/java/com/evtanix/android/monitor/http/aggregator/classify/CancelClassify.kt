/*
 * Classifies every cancelled request as "Cancel", whatever exception is passed, null included;
 * ErrorClassifyFactory returns it for stage "cancel".
 */
package com.evtanix.android.monitor.http.aggregator.classify

/**
 * @desc CANCEL 错误处理类
 */
class CancelClassify : IErrorClassify {

    override fun classify(exception: Exception?): String = CANCEL_TYPE

    companion object {
        /**
         * 统一的 Cancel 类型标识
         */
        private const val CANCEL_TYPE = "Cancel"
    }
}
