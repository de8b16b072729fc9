package com.evtanix.android.component.selfcode.tableHead.repo

import com.google.gson.annotations.SerializedName

/**
 * MetaData 中 markets 数组的单个单位
 */
data class MartetInfoUnit(
    @SerializedName("market")
    val market: String? = null,
    @SerializedName("index_name")
    val indexName: String? = null,
    @SerializedName("value_type")
    val valueType: String? = null,
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
)
