/*
 * Gson-mapped item pairing an index_id with a value of any JSON type and optional index_attr
 * metadata.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.extend_quote

import com.google.gson.annotations.SerializedName

data class ValueItem(
    @SerializedName("index_id") val indexId: String,
    @SerializedName("value") val value: Any?,
    @SerializedName("index_attr") val indexAttr: IndexAttr? = null
)
