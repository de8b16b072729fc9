/*
 * Predefined Indicator constants, each built from a numeric id converted to a string and tagged
 * with the mobilehq1264DataSource name.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator

/**
 * 手机APP 指标
 */
object MobihqIndicators {
    /**
     * Points to the 1264 source name, not mobilehqDataSource.
     */
    private const val mobilehqSourceName = DataSourceNames.mobilehq1264DataSource
    /**
     * For example, createIndicator(55) gives Indicator("55", "Mobilehq1264DataSource").
     */
    private fun createIndicator(id: Int) = Indicator(id.toString(), mobilehqSourceName)

    val indicator55 = createIndicator(55)
    val indicator4 = createIndicator(4)
    val indicator36103 = createIndicator(36103)
    val indicator34393 = createIndicator(34393)
    val indicator34818 = createIndicator(34818)
    val indicator10 = createIndicator(10)
    val indicator282 = createIndicator(282)
    val indicator6 = createIndicator(6)
}
