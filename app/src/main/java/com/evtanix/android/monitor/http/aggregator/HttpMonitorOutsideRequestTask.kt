/*
 * Classifies one request reported by an outside network library, in the same way as the OkHttp
 * task. A result without a URL is skipped. Otherwise it reports the start with the URL and total
 * timings, then picks the fail, slow or normal JSON builder, with failure taking precedence. It
 * marks any existing extData as outside and ends with an error flag set when the request is failed
 * or slow.
 */
package com.evtanix.android.monitor.http.aggregator

import com.evtanix.android.monitor.http.RequestResult
import com.evtanix.android.monitor.http.aggregator.data.FailOutsideResultProcessor
import com.evtanix.android.monitor.http.aggregator.data.NormalOutsideResultProcessor
import com.evtanix.android.monitor.http.aggregator.data.SlowOutsideResultProcessor
import com.evtanix.android.monitor.http.strategy.IHttpMonitorStrategy
import com.evtanix.android.monitor.utils.HXMonitorLogger

/**
 *@Desc    : 处理外部网络库的请求
 */
internal class HttpMonitorOutsideRequestTask(
    private val requestResult: RequestResult,
    private val eventListener: IHttpDataAggregatorEventListener,
    private val strategy: IHttpMonitorStrategy
) :
    Runnable {

    companion object {
        private const val logTag = "Monitor.Http"

        private const val outsideTag = "outside"
    }

    override fun run() {
        // Without a URL onAggregatorStart is never called, so the request is not counted at all.
        if (requestResult.url == null) {
            HXMonitorLogger.logError(logTag, "HttpMonitorRequestResultTask requestResult.url == null")
            return
        }
        HXMonitorLogger.logDebug(
            logTag,
            "HttpMonitorRequestResultTask: "
                    + "url:" + requestResult.url + ","
                    + "result:" + requestResult.errorType
        )

        eventListener.onAggregatorStart(
            requestResult.url,
            requestResult.totalTimings
        )

        val isFailRequest = isFailRequest()
        val isSlowRequest = isSlowRequest()

        val resultJson = if (isFailRequest) {
            FailOutsideResultProcessor
                .buildResultJson(requestResult)
        } else if (isSlowRequest) {
            SlowOutsideResultProcessor
                .buildResultJson(requestResult)
        } else {
            NormalOutsideResultProcessor
                .buildResultJson(requestResult)
        }

        // 部分数据统一处理
        val extData = requestResult.extData
        // Only an existing extData is tagged, and that same object is passed as extraData, so for
        // slow or failed requests onAggregatorEnd writes it into the record with the outside flag.
        if (extData != null) {
            extData.put(outsideTag, true)
        }

        eventListener.onAggregatorEnd(
            resultJson,
            requestResult.url,
            requestResult.extData,
            isFailRequest || isSlowRequest
        )
    }

    private fun isFailRequest(): Boolean {
        // Failure depends only on errorType being "error" together with the strategy switch; no
        // HTTP code is checked.
        return requestResult.errorType == "error" && strategy.isMonitorFailRequest()
    }

    private fun isSlowRequest(): Boolean {
        if (!strategy.isMonitorSlowRequest()) {
            return false
        }

        // The same rule as the OkHttp task: the threshold must be positive and strictly below
        // totalTimings.
        return strategy.slowRequestThreshold.let { threshold ->
            threshold > 0 && threshold < requestResult.totalTimings
        }
    }
}
