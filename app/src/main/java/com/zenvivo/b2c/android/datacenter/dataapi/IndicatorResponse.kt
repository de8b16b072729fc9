/*
 * Gson model of an indicator reply, with status_code, status_msg and a data payload, all nullable.
 */
package com.zenvivo.b2c.android.datacenter.dataapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IndicatorResponse(
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("status_msg")
    val statusMsg: String?,
    val data: ResponseData?
)
