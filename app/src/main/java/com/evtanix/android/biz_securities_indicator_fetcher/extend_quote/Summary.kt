/*
 * Response summary; its total_count becomes securitiesTotalSize, or null when absent.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.extend_quote

import com.google.gson.annotations.SerializedName

data class Summary(
    @SerializedName("total_count")
    val totalCount: Int? = null
)
