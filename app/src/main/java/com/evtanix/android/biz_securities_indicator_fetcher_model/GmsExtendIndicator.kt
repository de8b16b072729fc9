/*
 * Indicator tied to a required TradeClass and time period; it passes no formatter to Indicator.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import com.global.oem.servicecomponent.datacenter.constants.TradeClass

class GmsExtendIndicator(
    queryId: String,
    source: String,
    val tradeClass: TradeClass,
    val timePeriod: String,
    queryFrequency: Long? = null
) : Indicator(queryId, source, queryFrequency)
