/*
 * Indicator query parameters serialized with the adjust_type and time_range field names; only
 * param is mutable, and it defaults to null.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OutRequestParamModel(
    val indicator: String?,
    val codes: String?,
    @SerializedName("adjust_type") val adjustType: String?,
    @SerializedName("time_range") val timeRange: TimeRange?,
    var param: Map<String, Any>? = null
)
