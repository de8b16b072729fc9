/*
 * Maps an exception from the DNS stage to a report string: a SocketTimeoutException gives
 * DnsServerTimeout, and any other exception or null gives DnsParseFailed.
 */
package com.evtanix.android.monitor.http.aggregator.classify

import java.net.SocketTimeoutException

/**
 * @desc 当错误处于 DNS 阶段时调用  用来将错误指定一个具体的错误 code
 */
class DNSErrorClassify : IErrorClassify {
    override fun classify(exception: Exception?): String = when(exception) {
        is SocketTimeoutException -> SERVER_TIMEOUT_TYPE
        else -> PARSE_FAILED_TYPE
    }

    private companion object {
        /**
         * DNS 服务器超时
         */
        private const val SERVER_TIMEOUT_TYPE = "DnsServerTimeout"

        /**
         * DNS 解析失败
         */
        private const val PARSE_FAILED_TYPE = "DnsParseFailed"

    }
}
