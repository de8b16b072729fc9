/*
 * Combines RequestIndex entries with one TimeRange; Gson writes timeRange under the key
 * time_range.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestParamModel(val indexes: List<RequestIndex>, @SerializedName("time_range") val timeRange: TimeRange)
