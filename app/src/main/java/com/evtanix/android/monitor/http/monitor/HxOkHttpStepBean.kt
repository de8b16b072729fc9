/*
 * Collects timestamps for the phases of one HTTP call (DNS, connect, TLS handshake, request and
 * response headers and bodies, end or failure) along with call details such as url, host and
 * response code, and derives phase durations from them. Every timestamp starts at -1, meaning not
 * recorded. Each duration getter except failureDuration goes through durationBetween, so a phase
 * with a missing or reversed endpoint reports -1. The stage field decides whether the total is
 * measured to callEnd or to callFailed. Several getters fall back from a headers timestamp to a
 * body timestamp, so a call missing one of those events can still yield a span.
 */
package com.evtanix.android.monitor.http.monitor

class HxOkHttpStepBean {
    var exception: Exception? = null

    var finished = false  //标注该bean完整性，是否走完了真个流程的标志

    var stage = 1 //当前的阶段：1-请求中，2-请求成功，3-请求失败

    var callStart: Long = -1 //请求开始  枚举起点

    //下面的是请求中的相关的项的事件
    var dnsStart: Long = -1
    var dnsEnd: Long = -1 //域名解析事件

    var connectStart: Long = -1 //开始建立tcp链接事件
    var secureConnectStart: Long = -1 //开始握手事件
    var secureConnectEnd: Long = -1 //结束握手事件
    var connectEnd: Long = -1 //成功建立tcp链接事件
    var connectFallbackEnd: Long = -1 //重试后建立连接事件
    var connectFailedEnd: Long = -1 //失败建立连接事件
    var connectFailedStart: Long = -1 //失败建立连接事件

    var requestHeadersStart : Long = -1  //发送请求事件
    var requestHeadersEnd : Long = -1  //发送请求事件
    var requestBodyStart : Long = -1  //发送请求事件
    var requestBodyEnd : Long = -1  //发送请求事件

    var responseHeadersStart : Long = -1 //接收响应事件
    var responseHeadersEnd : Long = -1 //接收响应事件
    var responseBodyStart : Long = -1 //接收响应事件
    var responseBodyEnd : Long = -1 //接收响应事件

    var callEnd: Long = -1 //请求完成
    var callFailed: Long = -1 //请求失败


    //okhttp中的对象
    var url: String? = defaultText
    var host: String? = defaultText
    var ip: String? = defaultText
    var protocol: String? = defaultText
    var scheme: String? = defaultText

    var responseCode: Int = UNSET_INT

    //发送时间和接收时间
    var sendTime: Long = UNSET_LONG
    var receiveTime: Long = UNSET_LONG

    //发送接收类型
    var contentType: String? = defaultText
    var method: String? = defaultText

    //连接建立失败的详情表，一般就一个，也可能有多个，因为一次可能尝试多个ip
    var connectFailures: MutableList<ConnectFailed> = ArrayList()

    /**
     * One failed connection attempt. toLogString joins the fields with '|', and a null message or
     * address prints as "null".
     */
    class ConnectFailed(var time: Long = -1L, var message: String? = null, var address: String? = null) {
        fun toLogString(): String {
            return "$time|$message|$address"
        }
    }

    //具体的标记为时间的节点
    val timestamps: MutableList<Long> = ArrayList()

    constructor()

    //请求总时长
    val totalDuration: Long
        get() {
            // Stage 1 and any value other than 2 or 3 give -1. For example, callStart 100, callEnd
            // 350 and stage 2 give 250.
            return if (stage == 1) {
                -1
            } else if (stage == 2) {
                durationBetween(callStart, callEnd)
            } else if (stage == 3) {
                durationBetween(callStart, callFailed)
            } else -1
        }

    //请求、响应耗时是否可用
    fun hasTiming(): Boolean {
        // True when at least one of the three request or response spans could be measured.
        return requestTotalDuration > -1 || getRequestToResponseDuration() > -1 || getResponseSpan() > -1
    }

    //握手耗时是否可用
    fun hasSecureConnectTiming(): Boolean {
        return getSecureConnectDuration() > -1
    }

    //建立连接耗时是否可用
    fun hasConnectTiming(): Boolean {
        return getConnectTimeConsume() > -1
    }

    //连接建立耗时
    val connectDuration: Long
        get() {
            val firstTry = durationBetween(connectStart, connectEnd)
            // A negative first result means connectEnd is missing or earlier than connectStart.
            // For example, connectStart 10, connectEnd -1 and connectFallbackEnd 40 give 30.
            return if (firstTry < 0) {
                //经过了重试的连接成功
                durationBetween(connectStart, connectFallbackEnd)
            } else {
                firstTry
            }
        }

    //连接失败耗时
    val failureDuration: Long
        get() {
            // Reported only when no connect start was recorded but a failure time was. It is
            // measured from callStart by direct subtraction, without the -1 guard of
            // durationBetween.
            return if (connectStart >= 0 || connectFailedEnd < 0) {
                -1
            } else {
                connectFailedEnd - callStart
            }
        }

    //http请求消耗时长：请求头开始到请求体结束
    val requestTotalDuration: Long
        get() {
            // The start prefers headers and falls back to the body; the end prefers the body and
            // falls back to headers. For example, headersStart 5, bodyEnd -1 and headersEnd 8 give
            // 3.
            val rStart = if (requestHeadersStart <= -1) requestBodyStart else requestHeadersStart
            val rEnd = if (requestBodyEnd <= -1) requestHeadersEnd else requestBodyEnd
            return durationBetween(rStart, rEnd)
        }

    //请求耗时：包括请求和响应，计算的是一个完整事件
    val responseDuration: Long
        get() {
            val rStart = if (requestHeadersStart <= -1) requestBodyStart else requestHeadersStart
            // Uses the same start fallback as requestTotalDuration but ends at the response, so it
            // spans sending plus receiving.
            val rEnd = if (responseBodyEnd <= -1) responseHeadersEnd else responseBodyEnd
            return durationBetween(rStart, rEnd)
        }

    //握手耗时
    fun getSecureConnectDuration(): Long {
        return durationBetween(secureConnectStart, secureConnectEnd)
    }

    //发送消息时间
    val requestHeadersDuration: Long
        get() = durationBetween(requestHeadersStart, requestHeadersEnd)

    //发送消息时间
    val requestBodyDuration: Long
        get() = durationBetween(requestBodyStart, requestBodyEnd)

    //接收消息时间
    val responseHeadersDuration: Long
        get() = durationBetween(responseHeadersStart, responseHeadersEnd)

    //接收消息时间
    val responseBodyDuration: Long
        get() = durationBetween(responseBodyStart, responseBodyEnd)

    //建立tcp连接耗时（到开始握手或连接建立为止）
    fun getConnectTimeConsume(): Long {
        // The TCP part ends where the handshake begins when one was recorded, otherwise at
        // connectEnd, so handshake time is left out.
        val sEnd = if (secureConnectStart <= -1) connectEnd else secureConnectStart
        return durationBetween(connectStart, sEnd)
    }

    //请求-接收耗时
    fun getRequestToResponseDuration(): Long {
        val rLast = if (requestBodyEnd <= -1) requestHeadersEnd else requestBodyEnd
        // The request's last mark is body end, else headers end, else headers start. The
        // response's first mark is headers start, else body start. The gap between them is the
        // wait for the server.
        val rStart = if (rLast <= -1) requestHeadersStart else rLast
        val rEnd = if (responseHeadersStart <= -1) responseBodyStart else responseHeadersStart
        return durationBetween(rStart, rEnd)
    }

    //接收耗时
    fun getResponseSpan(): Long {
        val rStart = if (responseHeadersStart <= -1) responseBodyStart else responseHeadersStart
        val rEnd = if (responseBodyEnd <= -1) responseHeadersEnd else responseBodyEnd
        return durationBetween(rStart, rEnd)
    }

    //域名解析时长
    val dnsDuration: Long
        get() {
            return durationBetween(dnsStart, dnsEnd)
        }

    override fun toString(): String {
        return "callStart:" + callStart + ",callEnd:" + callEnd + ",callFailed:" + callFailed + ",url:" + url
    }

    private fun durationBetween(start: Long, end: Long): Long {
        // For example, 10 and 25 give 15, while 25 and 10, or any -1, give -1. Zero counts as a
        // recorded time.
        return if (end < start || end <= -1 || start <= -1) -1 else end - start
    }

    companion object {
        /**
         * These match the -1 sentinel, and INVALID_DURATION is the value durationBetween returns
         * for an unusable pair.
         */
        const val UNSET_LONG: Long = -1
        const val UNSET_INT = -1
        const val INVALID_DURATION: Long = -1

        val defaultText: String? = null
    }
}
