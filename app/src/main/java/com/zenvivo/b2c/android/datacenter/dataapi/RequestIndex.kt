/*
 * Groups codes with their IndexInfo entries; Gson writes indexInfo under the key index_info.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestIndex(val codes: List<String>, @SerializedName("index_info") val indexInfo: List<IndexInfo>)
