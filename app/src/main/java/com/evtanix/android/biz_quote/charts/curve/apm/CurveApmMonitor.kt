/*
 * Records timing and error metrics for the intraday curve under the "quotecurve" event. The
 * constructor registers a request counter. recordCurveRun then takes each CurveRunInfo step, bumps
 * a counter in CurveApmShare, and either records a count or records a duration derived from the
 * info's timestamps into a monitor built with millisecond buckets. Request durations run from
 * requestEndTime to receiveDataTime, and render durations from receiveDataTime to drawEndTime.
 * Draw errors and render overruns go out as events with string parameter maps, and each is also
 * counted in CurveApmShare.
 */
package com.evtanix.android.biz_quote.charts.curve.apm

import com.evtanix.android.monitor.customize.HXEventMonitor
import com.evtanix.android.monitor.customize.monitor.data.factory.DataMonitorBuilder

/**
 * 分时监控上报
 */
class CurveApmMonitor {

    /**
     * 总请求时间数据桶
     */
    private val obtainDataBucket: IntArray by lazy {
        // Bucket bounds handed to setBuckets for request_time; the array is built on the first
        // recordRequestTime call.
        intArrayOf(
            50, 100, 150, 200, 300, 500, 700, 900, 1500//ms
        )
    }

    /**
     * 总渲染时间数据桶
     */
    private val renderBucket: IntArray by lazy {
        // Bounds for render_time, from 5 to 400 ms, a tighter range than the request bounds; built
        // lazily on the first recordRenderTime call.
        intArrayOf(
            5, 10, 20, 40, 80, 120, 200, 300, 400//ms
        )
    }

    /**
     * This must run before any stepInfo 1 report, because recordRequestCount looks the counter up
     * by name instead of creating it.
     */
    init {
        registerCountMonitor()
    }

    /**
     * 注册请求数量监控
     */
    private fun registerCountMonitor() {
        // Unlike the two timing monitors, this counter gets no buckets.
        val data = DataMonitorBuilder().setMonitorName(REQUEST_COUNT_KEY)
        //构造监控指标，并且注册
        HXEventMonitor.getDataMonitorFactory(EVENT_NAME)
            .createMonitor(data)
    }

    /**
     * 上报总渲染时间数据
     * @param costTime
     */
    private fun recordRenderTime(costTime: Long) {
        val data = DataMonitorBuilder()
        data.setMonitorName(RENDER_TIME_KEY)
        data.setBuckets(renderBucket)
        // A monitor is requested from the factory on every call with the same name and buckets,
        // and the Long duration is narrowed with toInt before it is recorded.
        val dataMonitor =
            HXEventMonitor.getDataMonitorFactory(EVENT_NAME)
                .createMonitor(data)
        //记录一条数据
        dataMonitor.record(costTime.toInt())
    }

    /**
     * 上报总请求时间数据
     * @param costTime
     */
    private fun recordRequestTime(costTime: Long) {
        val data = DataMonitorBuilder()
        data.setMonitorName(REQUEST_TIME_KEY)
        data.setBuckets(obtainDataBucket)
        val dataMonitor =
            HXEventMonitor.getDataMonitorFactory(EVENT_NAME)
                .createMonitor(data)
        //记录一条数据
        dataMonitor.record(costTime.toInt())
    }

    /**
     * 记录请求数量
     */
    private fun recordRequestCount() {
        val dataMonitor =
            HXEventMonitor.getDataMonitorFactory(EVENT_NAME)
                .getMonitor(REQUEST_COUNT_KEY)
        //记录一条数据
        dataMonitor.record(1)
    }

    /**
     * 上报请求时间
     * @param curveRunInfo
     */
    private fun reportRequestDuration(curveRunInfo: CurveRunInfo) {
        // Example: requestEndTime 1000 and receiveDataTime 1180 give 180 ms, recorded against
        // obtainDataBucket.
        val requestDuration = curveRunInfo.receiveDataTime - curveRunInfo.requestEndTime
        recordRequestTime(requestDuration)
    }

    /**
     * 上报渲染时间
     * @param curveRunInfo
     */
    private fun reportRenderDuration(curveRunInfo: CurveRunInfo) {
        // Example: receiveDataTime 1180 and drawEndTime 1240 give 60 ms, recorded against
        // renderBucket.
        val renderDuration = curveRunInfo.drawEndTime - curveRunInfo.receiveDataTime
        recordRenderTime(renderDuration)
    }

    /**
     * 上报分时请求和渲染
     * @param curveRunInfo
     */
    fun recordCurveRun(curveRunInfo: CurveRunInfo) {
        // Step 1 marks a request and step 2 marks data arrival; every other value, including 0, is
        // treated as draw completion.
        when (curveRunInfo.stepInfo) {
            1 -> {
                //请求计数
                CurveApmShare.activeReqCount++
                recordRequestCount()
            }
            2 -> {
                //分时数据到达
                CurveApmShare.receiveCount++
                reportRequestDuration(curveRunInfo)
            }
            else -> {
                //渲染完成
                CurveApmShare.drawEndCount++
                reportRenderDuration(curveRunInfo)
            }
        }

    }

    /**
     * 上报绘制出错
     * @param stockCode
     * @param marketCode
     * @param period
     */
    fun reportDrawError(
        stockCode: String,
        marketCode: String,
        period: String,
        curveDrawResult: CurveDrawResult
    ) {
        // Parameter values must be strings, so the result code is converted; the error counter is
        // bumped before the event is sent.
        val params = HashMap<String, String>()
        params.put("stockCode", stockCode)
        params.put("marketCode", marketCode)
        params.put("period", period)
        params.put("errorCode", curveDrawResult.resultCode.toString())
        params.put("errorDesc", curveDrawResult.errorDesp)
        CurveApmShare.drawErrorCount++
        HXEventMonitor.onEvent(EVENT_NAME, DRAW_ERROR_KEY, params)
    }

    /**
     * 上报渲染超时
     * @param curveRunInfo
     */
    fun reportRenderOverTime(curveRunInfo: CurveRunInfo) {
        // All three raw timestamps are sent as text, so the slow stage can be worked out from the
        // event alone.
        val params = HashMap<String, String>()
        params.put("stockCode", curveRunInfo.stockCode)
        params.put("marketCode", curveRunInfo.marketCode)
        params.put("period", curveRunInfo.period)
        params.put("requestEndTime", curveRunInfo.requestEndTime.toString())
        params.put("receiveDataTime", curveRunInfo.receiveDataTime.toString())
        params.put("drawEndTime", curveRunInfo.drawEndTime.toString())
        CurveApmShare.overTimeCount++
        HXEventMonitor.onEvent(EVENT_NAME, RENDER_OVER_TIME_KEY, params)
    }

    companion object {
        private const val TAG = "CurveRenderMonitor"

        /**
         * 事件名，指上报总事件名
         */
        const val EVENT_NAME = "quotecurve"

        /**
         * 请求记录
         */
        const val REQUEST_COUNT_KEY = "request_count"

        /**
         * 总请求耗时指标
         */
        const val REQUEST_TIME_KEY = "request_time"

        /**
         * 总渲染耗时指标
         */
        const val RENDER_TIME_KEY = "render_time"

        /**
         * 绘制出错
         */
        const val DRAW_ERROR_KEY = "drawError"


        /**
         * 渲染超时上报
         */
        const val RENDER_OVER_TIME_KEY = "renderOverTime"
    }
}
