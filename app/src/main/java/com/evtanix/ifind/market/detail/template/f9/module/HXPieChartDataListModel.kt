/*
 * Holds one pie-chart entry: a hole title and subtitle, a percent that defaults to 0f, and a list
 * of header values, with matching key names for Gson and Moshi.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HXPieChartDataListModel {

    /**
     * The JSON key spells Subtitle with a lower-case t, unlike the property name.
     */
    @SerializedName("holeSubtitle")
    @Json(name = "holeSubtitle")
    var holeSubTitle: String? = null

    @SerializedName("holeTitle")
    @Json(name = "holeTitle")
    var holeTitle: String? = null

    @SerializedName("percent")
    @Json(name = "percent")
    var percent: Float = 0f

    @SerializedName("values")
    @Json(name = "values")
    var values: ArrayList<HXPieChartHeaderValueModel>? = null

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
