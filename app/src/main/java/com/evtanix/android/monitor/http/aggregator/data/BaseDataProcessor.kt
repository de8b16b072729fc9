/*
 * Holds the JSON key names, sentinel numbers and log tag shared by the HTTP report builders, plus
 * one helper that writes a duration only when it is set. Subclasses such as
 * BaseInsideResultProcessor read the companion constants unqualified and call putIfPositive while
 * filling a JSONObject. Nothing here keeps per-request state. A duration of -1, the same value as
 * UNSET_TIME, marks a value as not measured and is left out of the output.
 */
package com.evtanix.android.monitor.http.aggregator.data

import org.json.JSONObject

/**
 * Left open so the processors below can inherit the constants and putIfPositive; it declares no
 * abstract members itself.
 */
open class BaseDataProcessor {
    /**
     * These are compile-time constants; changing a key string changes the field name in every
     * report built with it.
     */
    companion object {
        const val CODE = "code"

        /**
         * 用来标识请求的 url
         */
        const val HTTP_URL = "httpURL"
        /**
         * URL receives stepBean.url passed through normalizeUrl, while HTTP_URL receives the raw
         * url, so a report can carry both forms.
         */
        const val URL = "url"

        /**
         * 用来标识域名
         */
        const val DOMAIN_NAME = "domainName"
        /**
         * HOST receives exactly the same value as DOMAIN_NAME in fillRequestInfo; both are written
         * together or not at all.
         */
        const val HOST = "host"

        /**
         * dns 解析时间
         */
        const val DNS_TIME = "dnsTime"

        /**
         * TCP 连接时长
         */
        const val TCP_TIME = "tcpTime"

        /**
         * SSL 建立时长
         */
        const val SSL_TIME = "sslTime"

        /**
         * 连接部分时长
         */
        const val CONNECT_TIME = "connectTime"

        /**
         * Time To first Byte
         * 首字节到达时长
         */
        const val TTFB_TIME = "ttfbTime"

        /**
         * 首包时长
         */
        const val FIRST_PACKAGE = "firstPackage"

        /**
         * Data Transfer 数据传输时长
         */
        const val DATA_TRANSFER = "dataTransfer"

        /**
         * 请求总时时长
         */
        const val TOTAL_TIMINGS = "totalTimings"

        /**
         * 发送 header 时长
         */
        const val SEND_HEAD_TIME = "sendHeadTime"

        /**
         * 发送 body 时长
         */
        const val SEND_BODY_TIME = "sendBodyTime"

        /**
         * 接收 header 时长
         */
        const val RECEIVE_HEAD_TIME = "receiveHeadTime"

        /**
         * 接收 body 时长
         */
        const val RECEIVE_BODY_TIME = "receiveBodyTime"

        /**
         * codeExecCostTime
         * 本地（Android 端）代码执行消耗的总耗时
         * 即本应用除 网络请求外 的逻辑处理时长
         */
        const val CODE_EXEC_COST_TIME = "codeExecCostTime"

        /**
         * transferDataTime
         *  数据传输时长
         */
        const val TRANSFER_DATA_TIME = "transferDataTime"

        /**
         * 用来标识当前连接的 server
         */
        const val INET_SOCKET_ADDRESS = "inetSocketAddress"
        /**
         * REMOTE_ADDRESS receives the address picked by getDnsHost, whereas INET_SOCKET_ADDRESS
         * receives stepBean.protocol unparsed.
         */
        const val REMOTE_ADDRESS = "remoteAddress"
        /**
         * NET is written on every fillTimings call with HXNetworkUtils.getNetworkType2(), even
         * when all durations are omitted.
         */
        const val NET = "net"


        /**
         * DNS_HOST takes the value of HXDNSServer.getDnsHost(), not the per-request ip, which goes
         * under REMOTE_ADDRESS instead.
         */
        const val DNS_HOST = "dns_host"

        /**
         * ZERO
         * 默认整型数
         */
        const val ZERO_INT = 0

        // 定义一个无效的时长
        const val UNSET_TIME = -1

        /**
         * -999
         * 未定的 code
         */
        const val UNKNOWN_CODE = -999

        /**
         * "Monitor.http"
         * 日志标识
         */
        const val LOG_TAG = "Monitor.http"

        // 定义一个0
        const val ZERO_LONG = 0L

        /*******************************************数据上报字段start************************************************/

        /**
         * error_type
         */
        const val ERROR_TYPE = "error_type"

        /**
         * apm_http_error_request 请求错误域名
         */
        const val ERROR_REQUEST_EVENT = "apm_http_error_request"

        /**
         * apm_http_slow_request 请求慢的域名
         */
        const val SLOW_REQUEST_EVENT = "apm_http_slow_request"

        /**
         * error_stage
         */
        const val ERROR_STAGE = "error_stage"

        /**
         * error_classify
         */
        const val ERROR_CLASSIFY = "error_classify"

        /**
         * android_exception
         */
        const val ANDROID_EXCEPTION = "android_exception"

        /**
         * error
         */
        const val ERROR = "error"

        /**
         * requestBodySize
         */
        const val REQUEST_BODY_SIZE = "requestBodySize"

        /**
         * responseBodySize
         */
        const val RESPONSE_BODY_SIZE = "responseBodySize"

        /**
         * callStart
         */
        const val CALL_START = "callStart"

        /**
         * dnsStart
         */
        const val DNS_START = "dnsStart"

        /**
         * dnsEnd
         */
        const val DNS_END = "dnsEnd"

        /**
         * connectStart
         */
        const val CONNECT_START = "connectStart"

        /**
         * connectEnd
         */
        const val CONNECT_END = "connectEnd"

        /**
         * connectionAcquired
         */
        const val CONNECTION_ACQUIRED = "connectionAcquired"

        /**
         * connectReleased
         */
        const val CONNECTION_RELEASED = "connectReleased"

        /**
         * tslStart
         */
        const val TSL_START = "tslStart"

        /**
         * tslEnd
         */
        const val TSL_END = "tslEnd"

        /**
         * requestStart
         */
        const val REQUEST_START = "requestStart"

        /**
         * requestEnd
         */
        const val REQUEST_END = "requestEnd"

        /**
         * responseStart
         */
        const val RESPONSE_START = "responseStart"

        /**
         * responseEnd
         */
        const val RESPONSE_END = "responseEnd"

        /**
         * connectFail_
         */
        const val CONNECT_FAIL_PREFIX = "connectFail_"

        /**
         * reConnect_
         */
        const val RECONNECT_PREFIX = "reConnect_"

        /**
         * connectReuse 被复用请求的耗时
         */
        const val CONNECT_REUSE = "connectReuse"
        /*******************************************数据上报字段end************************************************/
    }

    /**
     * 将时长填充到 json 中
     * @param key 需要填充的 key
     * @param time 需要填充的具体值 小于等于 -1 时不会填充
     * @param jsonObject 需要填充的数据
     */
    fun putIfPositive(key: String, time: Long, jsonObject: JSONObject) {
        // The threshold is strictly above -1, so zero is written: time 0 puts 0, while time -1 or
        // -5 leaves the object untouched. Callers can therefore pass raw bean durations and let a
        // negative value drop the field.
        when {
            // JSONObject.put replaces any value already stored under the key, so a later call for
            // the same key wins.
            time > -1 -> jsonObject.put(key, time)
        }
    }
}
