/*
 * Picks the classifier for a failure stage by exact, case-sensitive match on the stage string,
 * building a new instance per call; "DNS" or "dataTransfer" fall through to
 * DataTransferErrorClassify.
 */
package com.evtanix.android.monitor.http.aggregator.classify

/**
 * @desc 错误信息处理工厂类
 */
object ErrorClassifyFactory {

    /**
     * httpStateCode is passed on only for the "httpCode" stage; every other stage ignores it.
     */
    fun create(httpStateCode: Int? , stage: String) : IErrorClassify =
        when(stage) {
            "cancel" -> CancelClassify()
            "httpCode" -> HttpCodeErrorClassify(httpStateCode)
            "dns" -> DNSErrorClassify()
            "ssl" -> SSLErrorClassify()
            "tcp" -> TCPErrorClassify()
            "other" -> OtherErrorClassify()
            else -> DataTransferErrorClassify()
        }
}
