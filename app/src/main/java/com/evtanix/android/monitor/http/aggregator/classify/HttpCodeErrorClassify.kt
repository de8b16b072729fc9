package com.evtanix.android.monitor.http.aggregator.classify

/**
 * @desc 当类型为 code 时用来为 http 错误指定具体的错误编码
 * @param code 服务器返回的 http code
 */
class HttpCodeErrorClassify(private val code: Int?) : IErrorClassify {

    /**
     * A present code gives, for example, 404 -> "HTTP_404"; a null code gives the unknown type.
     */
    override fun classify(exception: Exception?): String = code?.let { "$HTTP_PREFIX$code" } ?: UNKNOWN_ERROR_TYPE

    companion object {
        /**
         * Http 前缀 错误的统一格式
         */
        private const val HTTP_PREFIX = "HTTP_"

        /**
         * HTTP code 未知错误
         */
        private const val UNKNOWN_ERROR_TYPE = "HttpCodeUnknownError"
    }
}
