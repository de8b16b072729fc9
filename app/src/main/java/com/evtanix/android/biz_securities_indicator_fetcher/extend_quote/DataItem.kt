/*
 * Gson model of one security's result: its code and market plus a list of indicator values.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.extend_quote

import com.google.gson.annotations.SerializedName

data class DataItem(
    @SerializedName("code")
    val code: String,
    @SerializedName("market")
    val market: String,
    @SerializedName("values")
    val values: List<ValueItem>
)
