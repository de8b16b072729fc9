/*
 * Describes a request time window; offset, start and end can be changed after construction, and
 * start defaults to null.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TimeRange(@SerializedName("time_type") val timeType: String = "DAY_1",
                     var offset: Int = 0,
                     var start: Long? = null,
                     var end: Long = 0L)
