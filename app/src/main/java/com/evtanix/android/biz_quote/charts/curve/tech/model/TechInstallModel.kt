/*
 * Wraps a list of TechInstall entries with a total count and an expiry time, all decoded by Gson.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.model

import com.google.gson.annotations.SerializedName

data class TechInstallModel (
    @SerializedName("array")
    val array: List<TechInstall>,
    @SerializedName("total")
    val total: Int,
    @SerializedName("expireTime")
    val expireTime: Long
)
