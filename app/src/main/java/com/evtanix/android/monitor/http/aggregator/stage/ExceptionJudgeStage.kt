/*
 * Classifies a failed request by the exception recorded on its step data: host lookup failures map
 * to dns, handshake or protocol errors to ssl, and connection, routing, port or retry errors to
 * tcp.
 */
package com.evtanix.android.monitor.http.aggregator.stage

import com.evtanix.android.monitor.http.monitor.HxOkHttpStepBean

import java.net.ConnectException
import java.net.HttpRetryException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException

/**
 * 文件描述：捕获异常情况的Error判断
 *
 */
class ExceptionJudgeStage(private val stepBean: HxOkHttpStepBean) : BaseJudgeStage() {

    override fun classifyError(): String? {
        val exception = stepBean.exception
        if (exception != null) {
            // The is checks also match subclasses, and any unlisted exception type yields null,
            // the same as having no exception.
            return when (exception) {
                is UnknownHostException -> "dns"
                is SSLHandshakeException, is SSLProtocolException -> "ssl"
                is ConnectException, is NoRouteToHostException,
                is PortUnreachableException, is HttpRetryException -> "tcp"
                else -> null
            }
        }
        return null
    }

}
