/*
 * Holds the chart response for the bond capital market card. It extends NewBaseResponseModel with
 * a nested Data payload that carries line/bar chart data, its style, a tip text and an update time
 * text. Every Data field is nullable and starts as null, so a key missing from the JSON leaves its
 * field null.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class BondCapitalMarketChartResponseModel : NewBaseResponseModel<BondCapitalMarketChartResponseModel.Data>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @Json(name = "data")
        @SerializedName("data")
        var data: LineBarCombinedChartModel.LineBarCombinedChartData? = null

        @Json(name = "style")
        @SerializedName("style")
        var style: LineBarCombinedChartModel.LineBarCombinedChartStyle? = null

        @Json(name = "tipText")
        @SerializedName("tipText")
        var tipText: String? = null

        @Json(name = "updateTimeText")
        @SerializedName("updateTimeText")
        var updateTimeText: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
