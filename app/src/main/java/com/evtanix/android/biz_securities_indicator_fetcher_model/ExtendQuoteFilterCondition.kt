/*
 * Plain holder for one filter on an indicator: an operator, its values, and optional trade class,
 * time period and period type.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

class ExtendQuoteFilterCondition(
    val indicatorId: String,
    val op: String,
    val values: Array<Any>,
    val tradeClass: String? = null,
    val timePeriod: String? = null,
    val periodType: String? = null
)
