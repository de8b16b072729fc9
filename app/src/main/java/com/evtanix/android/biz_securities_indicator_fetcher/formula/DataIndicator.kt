/*
 * Holds the mutable query settings of one indicator, which IndicatorDataSource reads to build the
 * request parameters, choose the URL and set the poll interval. Callers fill the fields after
 * construction, since the constructor only passes queryId and source to Indicator. dataSourceType
 * maps a dataSource of "outside" to 1 and any other value, null included, to 0.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.formula

import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator

class DataIndicator(
    queryId: String,
    source: String,
    needPolling: Boolean
) : Indicator(queryId, source) {

    // 指标普通属性
    /**
     * 复权类型
     */
    var adjustType: String = ""

    /**
     * 时间类型
     */
    var timeType: String = ""

    /**
     * 时间偏移量
     */
    var timeOffset: Int = 0

    /**
     * 开始时间
     */
    var timeStart: Long? = null

    /**
     * 结束时间
     */
    var timeEnd: Long = 0

    /**
     * 指标的key
     */
    var indicatorKey: String = ""

    /**
     * 指标轮询时间
     */
    var pullInterval: Long = 0

    /**
     * 查询历史类型
     */
    var isHistoryReq: Boolean = false

    /**
     * 数据源
     */
    var dataSource: String? = null

    /**
     * 周期
     */
    var stockPeriod: Int = 0

    /**
     * 指标字段id
     */
    var fields: IntArray? = null

    /**
     * 数据源类型，
     * 0：内部数据来源
     * 1：外部数据来源（dataSource 为 "outside"）
     */
    val dataSourceType: Int
        get() = if (dataSource == "outside") 1 else 0
}
