/*
 * Response index entry; its list position is what ValueCell.idx refers to.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.hurricane

import com.google.gson.annotations.SerializedName

internal data class IndexInfo(
    @SerializedName("index_id") val indexId: String? = null
)
