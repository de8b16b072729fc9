package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

import com.google.gson.annotations.SerializedName

/**
 * 下载线bean
 */
data class DownloadPlanLinesBean(
    @SerializedName("share_id")
    val shareId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("market")
    val market: String,
    @SerializedName("hq_code")
    val stockCode: String,
    @SerializedName("period")
    var period: String,
    @SerializedName("line_list")
    val lines: List<PlanLineData>
)
