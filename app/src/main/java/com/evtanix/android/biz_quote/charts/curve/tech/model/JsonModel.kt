/*
 * Gson response envelope whose data stays an untyped JsonElement for callers to convert later.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class JsonModel(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: JsonElement
)
