package com.evtanix.android.biz_securities_indicator_fetcher_api

import com.evtanix.android.biz_securities_indicator_fetcher_model.DataFormatter
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator

/**
 * Each create method returns an Indicator bound to one data source. The hurricane and GMS sources
 * take an optional polling interval and formatter; null leaves them unset. The app and
 * extended-quote sources take only an optional formatter, with no polling interval.
 */
interface IndicatorFactory {

    /**
     * 飓风数据源，Indicator构造器
     * @param indicatorId 指标Id
     * @param pollingInterval 轮询时间间隔
     * @param formatter 数据格式化器
     */
    fun createHurricaneIndicator(
        indicatorId: String,
        pollingInterval: Long? = null,
        formatter: DataFormatter? = null
    ): Indicator

    /**
     * GMS 数据源，Indicator构造器
     * @param indicatorId 指标Id
     * @param pollingInterval 轮询时间间隔
     * @param formatter 数据格式化器
     */
    fun createGmsIndicator(
        indicatorId: String,
        pollingInterval: Long? = null,
        formatter: DataFormatter? = null
    ): Indicator

    /**
     * 手机APP服务数据源
     * @param indicatorId 指标Id
     * @param formatter 数据格式化器
     */
    fun createMobihqIndicator(indicatorId: String, formatter: DataFormatter? = null): Indicator
    /**
     * 手机APP扩展行情数据源
     * @param indicatorId 指标Id
     * @param formatter 数据格式化器
     */
    fun createExtendQuoteIndicator(indicatorId: String, formatter: DataFormatter? = null): Indicator
}
