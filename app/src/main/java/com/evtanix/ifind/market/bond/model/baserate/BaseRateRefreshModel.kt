/*
 * Holds the data for refreshing a combined line and bar chart: the chart style, left and right
 * Y-axis bounds, pop-up combined data, X-axis labels and label count, and three axis value
 * formatters. The annotated fields carry both a Gson @SerializedName and a Moshi @Json name, so
 * either library maps the same keys. Every field starts null.
 */
package com.evtanix.ifind.market.bond.model.baserate

import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class BaseRateRefreshModel {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * These three formatters have no name annotations, so any JSON key they use is the property
     * name itself, as BaseRateRefreshModelJsonAdapter does.
     */
    var leftIAxisValueFormatter: IAxisValueFormatter? = null
    var rightIAxisValueFormatter: IAxisValueFormatter? = null
    var xAxisValueFormatter: IAxisValueFormatter? = null

    @SerializedName("style")
    @Json(name = "style")
    var style: LineBarCombinedChartModel.LineBarCombinedChartStyle? = null

    @SerializedName("leftYMax")
    @Json(name = "leftYMax")
    var leftYMax: Float? = null

    @SerializedName("leftYMin")
    @Json(name = "leftYMin")
    var leftYMin: Float? = null

    @SerializedName("rightYMax")
    @Json(name = "rightYMax")
    var rightYMax: Float? = null

    @SerializedName("rightYMin")
    @Json(name = "rightYMin")
    var rightYMin: Float? = null

    @SerializedName("popCombinedData")
    @Json(name = "popCombinedData")
    var popCombinedData: PopCombinedData? = null

    @SerializedName("xValueList")
    @Json(name = "xValueList")
    var xValueList: ArrayList<String>? = null

    @SerializedName("xLabelCount")
    @Json(name = "xLabelCount")
    var xLabelCount: Int? = null


}
