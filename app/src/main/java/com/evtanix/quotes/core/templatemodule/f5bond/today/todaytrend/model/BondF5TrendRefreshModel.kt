/*
 * Holds the data one refresh of a trend chart needs: a BondTrendModel, an optional x label count,
 * left and x axis formatters, and four PopCombinedData sets. Two of the sets are for quotes (yield
 * and net price) and two are for deals. BondF5TrendRefreshModelJsonAdapter reads and writes it.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model

import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.BondTrendModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class BondF5TrendRefreshModel {
    /**
     * Starts as a fresh BondTrendModel, so it is never null, and the adapter keeps this default
     * when the JSON lacks the key.
     */
    var bondTrendModel = BondTrendModel()

    @SerializedName("xLabelCount")
    @Json(name = "xLabelCount")
    var xLabelCount: Int? = null

    var leftIAxisValueFormatter: IAxisValueFormatter? = null

    var xAxisValueFormatter: IAxisValueFormatter? = null

    var quoteYieldCombinedData: PopCombinedData? = null

    var quoteNetPriceCombinedData: PopCombinedData? = null

    /////////////////////////////////////////////////////////////////////////
    // 成交图数据
    ////////////////////////////////////////////////////////////////////////
    var dealYieldCombinedData: PopCombinedData? = null

    var dealNetPriceCombinedData: PopCombinedData? = null
}
