/*
 * Gson-mapped extended attributes of a returned index entry, which toTableData uses to rebuild
 * indicator keys.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.extend_quote

import com.google.gson.annotations.SerializedName

data class IndexAttr(
    @SerializedName("time_period")
    val timePeriod: String? = null,

    @SerializedName("trade_class")
    val tradeClass: String? = null,

    @SerializedName("period_type")
    val periodType: String? = null,
)
