/*
 * Indicator that also carries a time type, a timestamp string and a map of extra attributes whose
 * values may be null.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

class HurricaneIndicator(
    queryId: String,
    source: String,
    val timeType: String,
    val timestamp: String,
    val attribute: Map<String, Any?>,
    queryFrequency: Long? = null,
    formatter: DataFormatter? = null
) : Indicator(queryId, source, queryFrequency, formatter)
