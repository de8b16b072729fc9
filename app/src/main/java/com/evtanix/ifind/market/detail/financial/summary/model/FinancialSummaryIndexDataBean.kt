/*
 * Holds one financial index as read from JSON: its name, secName and unit, plus a map of
 * FinancialSummaryReportBean entries keyed by string under "detail".
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancialSummaryIndexDataBean {

    @SerializedName("detail")
    @Json(name = "detail")
    var detail: Map<String, FinancialSummaryReportBean>? = null

    @SerializedName("name")
    @Json(name = "name")
    var name: String? = null

    @SerializedName("secName")
    @Json(name = "secName")
    var secName: String? = null

    @SerializedName("unit")
    @Json(name = "unit")
    var unit: String? = null

    /**
     * Marked transient, so type is left out of JSON and has to be set in code after parsing.
     */
    @Transient
    var type: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
