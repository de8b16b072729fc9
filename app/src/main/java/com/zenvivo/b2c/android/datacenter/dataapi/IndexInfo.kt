/*
 * Holds an index_id with an optional attribute map that defaults to null.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IndexInfo(
    @SerializedName("index_id")
    val indexId: String,
    val attribute: Map<String, Any>? = null
)
