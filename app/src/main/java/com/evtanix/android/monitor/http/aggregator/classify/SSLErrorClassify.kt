/*
 * Maps an exception from the SSL stage to a report string by its type, and for handshake failures
 * also by its message. ErrorClassifyFactory selects it for stage "ssl"; null or unlisted
 * exceptions yield SslUnknownError.
 */
package com.evtanix.android.monitor.http.aggregator.classify

import java.net.SocketTimeoutException
import java.security.cert.CertificateException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException

/**
 * @desc 当错误处于 SSL 阶段时调用  用来将错误指定一个具体的错误 code
 */
class SSLErrorClassify : IErrorClassify {
    /**
     * Branches are tried top to bottom, so SSLHandshakeException is tested before the certificate
     * types. Its message test is case-sensitive: "certificate expired" gives SslCertificateError,
     * while "Certificate expired" or a null message gives SslConnectionFailed.
     */
    override fun classify(exception: Exception?): String = when(exception) {
        is SSLHandshakeException -> if(exception.message?.contains(CERTIFICATE_KEYWORD) == true) CERTIFICATE_ERROR_TYPE else CONNECTION_FAILED_TYPE
        is CertificateException, is SSLPeerUnverifiedException -> CERTIFICATE_ERROR_TYPE
        is SocketTimeoutException -> CONNECTION_TIMEOUT_TYPE
        is SSLProtocolException -> PROTOCOL_ERROR_TYPE
        else -> UNKNOWN_ERROR_TYPE
    }

    private companion object {
        /**
         * SSL 证书错误
         */
        private const val CERTIFICATE_ERROR_TYPE = "SslCertificateError"

        /**
         * SSL 连接失败
         */
        private const val CONNECTION_FAILED_TYPE = "SslConnectionFailed"

        /**
         * SSL 协议错误
         */
        private const val PROTOCOL_ERROR_TYPE = "SsLProtocolError"

        /**
         * SSL 连接超时
         */
        private const val CONNECTION_TIMEOUT_TYPE = "SslConnectionTimeout"

        /**
         * SSL 未知错误
         */
        private const val UNKNOWN_ERROR_TYPE = "SslUnknownError"

        /**
         * 用于判断 Certificate 的关键字
         */
        private const val CERTIFICATE_KEYWORD = "certificate"
    }
}
