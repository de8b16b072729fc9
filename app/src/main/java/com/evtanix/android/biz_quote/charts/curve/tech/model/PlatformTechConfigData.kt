/*
 * Gson model pairing an integer version with a string code for platform tech configuration.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.model

import com.google.gson.annotations.SerializedName

data class PlatformTechConfigData(
    @SerializedName("version") val version: Int,
    @SerializedName("code") val code: String,
)
