/*
 * Gathers one plan's stock, period, time range, picture and line data for upload; unlike the other
 * classes here its JSON keys are camelCase, matching most property names.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

import com.google.gson.annotations.SerializedName

/**
 * lines has no default, so it must always be passed; market is the only var.
 */
data class UploadPlanLinesBean(
    @SerializedName("codeName")
    val stockName: String = "",
    @SerializedName("code")
    val stockCode: String = "",
    @SerializedName("market")
    var market: String = "",
    //市场代码
    @SerializedName("marketNumber")
    val marketNumber: String = "",
    @SerializedName("period")
    val period: String = "",
    @SerializedName("periodName")
    val periodName: String = "",
    @SerializedName("startTime")
    val startTime: String = "",
    @SerializedName("endTime")
    val endTime: String = "",
    @SerializedName("pic")
    val pic: String = "",
    @SerializedName("varietyCode")
    val varietyCode: String = "",
    @SerializedName("varietyName")
    val varietyName: String = "",
    @SerializedName("bizType")
    val bizType: Int = 0,
    @SerializedName("lines")
    val lines: List<PlanLineData>
)
