package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 指标项
 */
@Keep
data class MetricData(
    var id: Int,
    val name: String? = null,
    @SerializedName("now_version")
    val nowVersion: Long? = 0,
    @SerializedName("is_fee")
    val isFee: Boolean,
    val graph: GraphData? = null
)
