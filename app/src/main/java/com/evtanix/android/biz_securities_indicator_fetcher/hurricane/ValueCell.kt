/*
 * One response cell: idx points into the index list and color is hex; missing JSON fields stay
 * null.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.hurricane

import com.google.gson.annotations.SerializedName

internal data class ValueCell(
    @SerializedName("idx") val idx: Int? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("color") val color: String? = null
)
