/*
 * Classifies one finished OkHttp request, run as a Runnable, and hands the result back to the
 * aggregator listener. It first calls onAggregatorStart with the URL and total duration. It then
 * works out fail and slow status from the strategy and builds JSON with the fail, slow or normal
 * processor, where failure takes precedence over slowness. It ends with onAggregatorEnd, passing
 * null extra data and an error flag that is set when either status holds.
 */
package com.evtanix.android.monitor.http.aggregator

import com.evtanix.android.monitor.http.aggregator.data.FailRequestDataProcessor
import com.evtanix.android.monitor.http.aggregator.data.NormalRequestDataProcessor
import com.evtanix.android.monitor.http.aggregator.data.SlowRequestDataProcessor
import com.evtanix.android.monitor.http.monitor.HxOkHttpStepBean
import com.evtanix.android.monitor.http.strategy.IHttpMonitorStrategy

/**
 *@Description : 将 okHttp 上报的数据归类为 正常请求、失败请求、慢请求，
                  并汇聚为 json 传输给 HttpMonitorDataAggregator，做信息上报及数据缓存
 **/
internal class HttpMonitorAggregatorDataTask(
    private val stepBean: HxOkHttpStepBean,
    private val eventListener: IHttpDataAggregatorEventListener,
    private val strategy: IHttpMonitorStrategy
) : Runnable {

    override fun run() {
        eventListener.onAggregatorStart(stepBean.url, stepBean.totalDuration)

        val isSlowRequest = isSlowRequest()
        val isFailRequest = isFailRequest()

        val message = when {
            isFailRequest -> FailRequestDataProcessor.toJson(stepBean)
            isSlowRequest -> SlowRequestDataProcessor.toJson(stepBean)
            else -> NormalRequestDataProcessor.toJson(stepBean)
        }

        eventListener.onAggregatorEnd(
            message,
            stepBean.url,
            null,
            isFailRequest || isSlowRequest
        )
    }


    /**
     * When fail monitoring is on, every request counts as failed except one at stage 2 whose
     * response code is outside 400..600 and whose content type is empty; e.g. stage 2, code 200
     * and no content type is not a failure, while stage 2 with code 404 is.
     */
    private fun isFailRequest(): Boolean {
        if (!strategy.isMonitorFailRequest()) {
            return false
        }

        // 阶段为 2、响应码不在 400..600 且 contentType 为空时不视为失败请求
        if (
            stepBean.stage == 2 &&
            (stepBean.responseCode !in 400..600 &&
                    stepBean.contentType.isNullOrEmpty())
        ) {
            return false
        }
        return true
    }

    private fun isSlowRequest(): Boolean {
        if (!strategy.isMonitorSlowRequest()) {
            return false
        }

        // Slow only when the threshold is positive and strictly below the duration, so a threshold
        // of 0 turns slow detection off; e.g. threshold 3000 with duration 3000 is not slow, while
        // 3001 is.
        return strategy.slowRequestThreshold.let { threshold ->
            threshold > 0 && threshold < stepBean.totalDuration
        }
    }
}
