package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

import com.google.gson.annotations.SerializedName

/**
 * 线数据bean
 */
class PlanLineData(

    @SerializedName("line_id")
    var lineId: Long,

    @SerializedName("line_data")
    var lineData: String,

    @SerializedName("page")
    val page: String,

    @SerializedName("line_type")
    val lineType: Int
)
