/*
 * Top-level Gson model of the reply: per-security DataItems and a summary, either possibly null.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.extend_quote

import com.google.gson.annotations.SerializedName

data class ExtendQuoteResponse(
    @SerializedName("data")
    val data: List<DataItem>? = null,
    @SerializedName("summary")
    val summary: Summary? = null
)
