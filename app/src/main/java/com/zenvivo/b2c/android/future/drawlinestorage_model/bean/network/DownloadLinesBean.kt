package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network

import com.google.gson.annotations.SerializedName
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineData

/**
 * 下载数据的结构体
 */
data class DownloadLinesBean(
    @SerializedName("market")
    var market: String,

    @SerializedName("hq_code")
    var code: String,

    @SerializedName("line_list")
    var lines: MutableList<LineData>
)
