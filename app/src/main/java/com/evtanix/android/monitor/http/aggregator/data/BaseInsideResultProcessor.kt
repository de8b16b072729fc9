/*
 * Turns the step timings and request details recorded in an HxOkHttpStepBean into fields of a
 * report JSONObject. Subclasses implement toJson and can call fillRequestInfo and fillTimings,
 * which write into the object they are given; the two write different keys, so their order does
 * not matter. getDomainName and getDnsHost supply fallbacks when the bean lacks host or ip.
 */
package com.evtanix.android.monitor.http.aggregator.data

import android.text.TextUtils

import com.evtanix.android.monitor.http.monitor.HxOkHttpStepBean
import com.evtanix.android.monitor.utils.HXDNSServer
import com.evtanix.android.monitor.utils.HXNetworkUtils
import com.evtanix.android.monitor.utils.kottlinex.getHost2
import com.evtanix.android.monitor.utils.kottlinex.normalizeUrl
import com.evtanix.android.monitor.utils.kottlinex.toNonNegative

import org.json.JSONObject

abstract class BaseInsideResultProcessor : BaseDataProcessor() {

    /**
     * @param stepBean  实例
     * @return 请求域名
     */
    fun getDomainName(stepBean: HxOkHttpStepBean): String? {
        // A non-empty host wins; otherwise the host is taken from the url by getHost2; with both
        // empty the bean's own host, null or empty, is returned.
        return if (stepBean.host.isNullOrEmpty()) {
            if (stepBean.url.isNullOrEmpty()) {
                stepBean.host
            } else {
                stepBean.url?.let { it.getHost2() }
            }
        } else {
            stepBean.host
        }
    }

    /**
     * dns 解析的 ip
     * @param stepBean  实例
     * @return dns ip
     */
    fun getDnsHost(stepBean: HxOkHttpStepBean): String? {
        return if (stepBean.ip.isNullOrEmpty()) {
            if (stepBean.protocol.isNullOrEmpty()) {
                null
            } else {
                val protocol = stepBean.protocol
                var protocolArray: Array<String>? = null
                protocol?.let { protocolArray = it.split("/").toTypedArray() }
                if (protocolArray?.isNotEmpty() == true && protocolArray?.size == 2) {
                    protocolArray?.get(1)?.let { arrayItem ->
                        when {
                            TextUtils.isEmpty(arrayItem) -> stepBean.protocol
                            else -> {
                                val array =
                                    arrayItem.split(":").toTypedArray()
                                when {
                                    // No colon or more than one colon, as in unbracketed IPv6
                                    // text, returns the part after the slash unchanged.
                                    array.size != 2 -> arrayItem
                                    else -> {
                                        when {
                                            // ":443" splits into an empty address and the port, so
                                            // ":443" itself is returned.
                                            TextUtils.isEmpty(array[0]) -> arrayItem
                                            else -> array[0]
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    stepBean.protocol
                }
            }
        } else {
            stepBean.ip
        }
    }

    /**
     * 将 时间 结果填充到 对应json中
     * @param stepBean  实例
     * @param jsonObject 需要上报的数据
     */
    fun fillTimings(stepBean: HxOkHttpStepBean, jsonObject: JSONObject) {
        // Worked code execution time: total 500, dns 20, connect 80, responseDuration 150 gives
        // 500 - 20 - 80 - 150 = 250 under CODE_EXEC_COST_TIME; a result of -1 or less is dropped
        // by putIfPositive.
        val totalDuration = stepBean.totalDuration
        val dns = stepBean.dnsDuration
        val tsl = stepBean.getConnectTimeConsume()
        val ssl = stepBean.getSecureConnectDuration()
        val connect = stepBean.connectDuration
        val sendHead = stepBean.requestHeadersDuration
        val sendBody = stepBean.requestBodyDuration
        val receiveHead = stepBean.responseHeadersDuration
        val receiveBody = stepBean.responseBodyDuration
        // responseDuration feeds TRANSFER_DATA_TIME and the code execution sum, while
        // getResponseSpan is what goes under DATA_TRANSFER.
        val dataTransfer = stepBean.responseDuration
        val ttfb = stepBean.requestTotalDuration
        val firstPackage = stepBean.getRequestToResponseDuration()
        val dataTransferTime = stepBean.getResponseSpan()

        // failureDuration is reported as CONNECT_REUSE, and only when above zero.
        val reuse = stepBean.failureDuration

        // 总耗时减去 dns、连接与数据传输的耗时
        val codeExecTime =
            totalDuration.toNonNegative() - dns.toNonNegative() - connect.toNonNegative() - dataTransfer.toNonNegative()
        var actualDns = dns
        var actualTcp = tsl
        var actualSsl = ssl
        var actualConnect = connect

        // hasTiming raises all four connection values to at least 0, hasSecureConnectTiming only
        // dns and tcp, hasConnectTiming only dns; the first true check wins. Example: only
        // hasSecureConnectTiming true with ssl -1 writes dnsTime and tcpTime but omits sslTime.
        if (stepBean.hasTiming()) {
            actualDns = actualDns.coerceAtLeast(0L)
            actualTcp = actualTcp.coerceAtLeast(0L)
            actualSsl = actualSsl.coerceAtLeast(0L)
            actualConnect = connect.coerceAtLeast(0L)
        } else if (stepBean.hasSecureConnectTiming()) {
            actualDns = actualDns.coerceAtLeast(0L)
            actualTcp = actualTcp.coerceAtLeast(0L)
        } else if (stepBean.hasConnectTiming()) {
            actualDns = actualDns.coerceAtLeast(0L)
        }
        // 耗时
        putIfPositive(DNS_TIME, actualDns, jsonObject)
        putIfPositive(TCP_TIME, actualTcp, jsonObject)
        putIfPositive(SSL_TIME, actualSsl, jsonObject)
        putIfPositive(CONNECT_TIME, actualConnect, jsonObject)
        putIfPositive(TTFB_TIME, ttfb, jsonObject)
        putIfPositive(FIRST_PACKAGE, firstPackage, jsonObject)
        putIfPositive(DATA_TRANSFER, dataTransferTime, jsonObject)
        // 总耗时
        putIfPositive(TOTAL_TIMINGS, totalDuration, jsonObject)
        putIfPositive(SEND_HEAD_TIME, sendHead, jsonObject)
        putIfPositive(SEND_BODY_TIME, sendBody, jsonObject)
        putIfPositive(RECEIVE_HEAD_TIME, receiveHead, jsonObject)
        putIfPositive(RECEIVE_BODY_TIME, receiveBody, jsonObject)
        putIfPositive(CODE_EXEC_COST_TIME, codeExecTime, jsonObject)
        putIfPositive(TRANSFER_DATA_TIME, dataTransfer, jsonObject)
        jsonObject.put(NET, HXNetworkUtils.getNetworkType2())
        // This extra check drops a reuse of 0, which putIfPositive alone would still write.
        when {
            reuse > 0L -> putIfPositive(CONNECT_REUSE, reuse, jsonObject)
        }
    }

    /**
     * 将 请求的基本信息填充到 对应json中
     * @param stepBean  实例
     * @param jsonObject 需要上报的数据
     */
    fun fillRequestInfo(stepBean: HxOkHttpStepBean, jsonObject: JSONObject) {
        // org.json's put removes the key when the value is null, so a null url leaves HTTP_URL and
        // URL absent; the same holds for the protocol and address below.
        jsonObject.put(HTTP_URL, stepBean.url)

        jsonObject.put(URL, stepBean.url?.let { it.normalizeUrl() })
        getDomainName(stepBean)?.let {
            jsonObject.put(DOMAIN_NAME, it)
            jsonObject.put(HOST, it)
        }

        when {
            // A non-empty method string is written under the literal key trace_id; null or empty
            // writes nothing.
            stepBean.method.isNullOrEmpty() -> Unit
            else -> jsonObject.put("trace_id", stepBean.method)
        }

        // dnsIp comes from the bean's ip or parsed protocol and goes under REMOTE_ADDRESS;
        // DNS_HOST is filled from HXDNSServer independently of this request.
        val dnsIp = getDnsHost(stepBean)
        jsonObject.put(DNS_HOST, HXDNSServer.getDnsHost())
        jsonObject.put(INET_SOCKET_ADDRESS, stepBean.protocol)
        jsonObject.put(REMOTE_ADDRESS, dnsIp)
    }

    /**
     * 用来将当前对象转换为 json 上报
     */
    abstract fun toJson(stepBean: HxOkHttpStepBean): JSONObject
}
