package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata

import com.google.gson.annotations.SerializedName

/**
 * 一条线的数据
 */
data class LineData(
    @SerializedName("line_id")
    var lineId: Long,

    @SerializedName("version")
    var version: String,

    @SerializedName("line_data")
    var lineData: String
)
