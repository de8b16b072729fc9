/*
 * Maps an exception raised while opening the TCP connection to a report string by its java.net
 * type; ErrorClassifyFactory selects it for stage "tcp", and null or any other type gives
 * TcpUnknownError.
 */
package com.evtanix.android.monitor.http.aggregator.classify

import java.net.ConnectException
import java.net.HttpRetryException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.SocketTimeoutException

/**
 * @desc 当错误处于 TCP 阶段时调用  用来将错误指定一个具体的错误 code
 */
class TCPErrorClassify : IErrorClassify {

    /**
     * None of the listed types is a subtype of another, so branch order does not change the
     * result; e.g. NoRouteToHostException gives TcpNoRouteToHostError and HttpRetryException gives
     * TcpTooManyRedirectsError.
     */
    override fun classify(exception: Exception?): String = when(exception) {
        is ConnectException -> CONNECT_FAILED_TYPE
        is SocketTimeoutException -> TIMEOUT_ERROR_TYPE
        is NoRouteToHostException -> NO_ROUTE_TO_HOST_TYPE
        is PortUnreachableException -> UNREACHABLE_ERROR_TYPE
        is HttpRetryException -> TOO_MANY_REDIRECTS_TYPE
        else -> UNKNOWN_ERROR_TYPE
    }

    private companion object {
        /**
         * TCP 连接失败
         */
        private const val CONNECT_FAILED_TYPE = "TcpConnectFailed"

        /**
         * TCP 超时错误
         */
        private const val TIMEOUT_ERROR_TYPE = "TcpTimeoutError"

        /**
         * TCP 端口不可达
         */
        private const val UNREACHABLE_ERROR_TYPE = "TcpUnreachableError"

        /**
         * TCP 地址不可达
         */
        private const val NO_ROUTE_TO_HOST_TYPE = "TcpNoRouteToHostError"

        /**
         * TCP 重定向错误
         */
        private const val TOO_MANY_REDIRECTS_TYPE = "TcpTooManyRedirectsError"

        /**
         * Tcp 未知错误
         */
        private const val UNKNOWN_ERROR_TYPE = "TcpUnknownError"
    }
}
