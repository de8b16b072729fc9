/*
 * Top-level pie-chart payload: an optional default hole entry, a list of header values and a list
 * of entries, all null until set. Moshi locates HXPieChartDataModelJsonAdapter through @JsonClass,
 * and Gson reads the same keys through @SerializedName.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HXPieChartDataModel {

    @SerializedName("defaultHoleContent")
    @Json(name = "defaultHoleContent")
    var defaultHoleContent: HXPieChartDataListModel? = null

    @SerializedName("headerTitles")
    @Json(name = "headerTitles")
    var headerTitles: ArrayList<HXPieChartHeaderValueModel>? = null

    @SerializedName("list")
    @Json(name = "list")
    var list: ArrayList<HXPieChartDataListModel>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
