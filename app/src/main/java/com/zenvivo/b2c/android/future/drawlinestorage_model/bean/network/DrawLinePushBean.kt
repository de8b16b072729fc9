/*
 * Gson model of a draw-line push message for one market and hqCode, whose option takes an
 * OperateMode value and whose lines list line IDs grouped by period and page. Because every field
 * has a default, absent keys keep those defaults.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network

import com.google.gson.annotations.SerializedName

data class DrawLinePushBean(
    @SerializedName("market")
    var market: String = "",

    @SerializedName("hqCode")
    var hqCode: String = "",

    @SerializedName("changeId")
    var changeId: String = "",

    @SerializedName("from")
    var from: String = "",

    @OperateMode
    @SerializedName("option")
    var option: Int = 0,

    @SerializedName("oldSync")
    var oldSync: Boolean = false,

    @SerializedName("lines")
    var lines: List<Line> = emptyList()
) {
    data class Line(
        @SerializedName("period")
        var period: String = "",

        @SerializedName("page")
        var page: String = "",

        @SerializedName("lineIds")
        var lineIds: List<String> = emptyList()
    )
}
