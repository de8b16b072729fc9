/*
 * Holds response indexes, data items and a time range, all nullable so missing JSON keys stay
 * null.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseData(val indexes: List<Index>?,
                        val data: List<DataItem>?,
                        @SerializedName("time_range") val timeRange: List<String>?)
