/*
 * Gson model that reads the index_id and value_type JSON fields into nullable indexId and
 * valueType.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Index(
    @SerializedName("index_id")
    val indexId: String?,
    @SerializedName("value_type")
    val valueType: String?
)
