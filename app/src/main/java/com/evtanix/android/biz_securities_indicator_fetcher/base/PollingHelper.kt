/*
 * Drives repeated querying of indicators. The companion works out the smallest polling interval,
 * allowed only when all indicators share one non-tcp source. Each instance holds at most one
 * DelayTaskExecutor that reruns the query function. startPolling first cancels any earlier
 * executor and then always runs the query once at once, even when the interval is null or
 * rejected.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator

internal class PollingHelper {

    companion object {
        private const val TAG = "PollingHelper"
        /**最小轮询间隔*/
        private const val  MIN_QUERY_INTERVAL = 1000L

        /**
         * 获取当前查询指标列表的中最小的轮询间隔，单位为毫秒
         * @param indicators 指标配置
         * @return 获取当前查询指标列表的中最小的轮询间隔，单位为毫秒，当所有指标都没设置轮询间隔时，返回null。所有指标都不轮询时也返回null。
         * 当查询的指标对应的数据源都为tcp数据源时也返回null，当存在多个数据源时返回null。
         */
        fun getMinimalQueryInterval(indicators: List<Indicator>): Long? {
            // 判断数据源是否都为tcp数据源
            val dataSourceNames = indicators.map { it.source }.toSet()
            // Mixed sources cannot share one interval; for example, sources {A, B} give null.
            if (dataSourceNames.size > 1) {
                Logger.error(TAG, "getMinimalQueryInterval: more then one dataSource," +
                        " dataSourceNames=$dataSourceNames ")
                return null
            }
            // Either named source makes the whole list non-pollable.
            if (dataSourceNames.contains("Mobilehq1264DataSource") ||
                dataSourceNames.contains("GmsDataSource")) {
                // tcp数据源不支持轮询
                Logger.warn(TAG, "getMinimalQueryInterval: tcp data source not allow polling, dataSourceNames:$dataSourceNames")
                return null
            }
            // 找出最小轮询间隔
            return indicators.mapNotNull {
                val pollingInterval = it.pollingInterval ?: return@mapNotNull null
                return@mapNotNull pollingInterval
            }.minOrNull()
        }

    }

    /**循环任务执行器，可以做循环任务*/
    private var loopTaskExecutor: DelayTaskExecutor? = null

    /**
     * 开启指标轮询
     * @param pollingInterval 轮询时间间隔
     * @param queryCallback 查询回调
     * @param queryFun 查询方法
     */
    fun startPolling(pollingInterval: Long?, queryCallback: QueryCallback, queryFun: () -> Unit) {
        Logger.debug(TAG, "startPolling: pollingInterval = $pollingInterval")
        // Cancelling first keeps repeated startPolling calls from leaving two executors running
        // side by side.
        cancelPolling()
        // 非空且不能小于最小轮询间隔
        if (pollingInterval!= null) {
            // For example, an interval of 500 reports error 10 and starts no loop, but the
            // immediate query below still runs.
            if (pollingInterval < MIN_QUERY_INTERVAL) {
                queryCallback.onError(10, " minimal query interval:$MIN_QUERY_INTERVAL,"
                        + " current:$pollingInterval")
            } else {
                // 创建循环执行器
                loopTaskExecutor = DelayTaskExecutor(pollingInterval) {
                    Logger.debug(TAG, "startPolling:execute pulling, helper:${this}, executor:${loopTaskExecutor}")
                    queryFun()
                }.apply {
                    start()
                }
            }
        }
        // 首次执行
        queryFun()
    }

    /**
     * 取消轮询任务
     */
    fun cancelPolling() {
        Logger.debug(TAG, "cancel: loopTaskExecutor=${loopTaskExecutor}")
        loopTaskExecutor?.cancel()
        // Clearing the field makes cancelPolling safe to call again and lets the next start begin
        // fresh.
        loopTaskExecutor = null
    }

}
