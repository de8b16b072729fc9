package com.evtanix.android.monitor.http.aggregator.classify

/**
 * @desc 用来为当前错误指定具体的错误 code
 */
interface IErrorClassify {

    /**
     * 为当前错误指定具体的错误类别
     * @param exception 错误信息
     */
    fun classify(exception: Exception?): String
}
