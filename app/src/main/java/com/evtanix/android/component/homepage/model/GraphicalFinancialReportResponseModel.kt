/*
 * Declares the JSON shape of a graphical financial report response. The base response model is
 * typed to carry a mutable list of Data, and each Data holds one stock's identifiers and its list
 * of ReportItem entries. Every mapped field has matching Gson and Moshi name annotations, so
 * either library reads the same keys, and @JsonClass asks Moshi to generate adapters for all three
 * classes.
 */
package com.evtanix.android.component.homepage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class GraphicalFinancialReportResponseModel :
        NewBaseResponseModel<MutableList<GraphicalFinancialReportResponseModel.Data>>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ReportItem {

        /**
         * Each mapped field here is a nullable String that defaults to null, so keys missing from
         * the response stay null.
         */
        @SerializedName("allIncomeRaise")
        @Json(name = "allIncomeRaise")
        var allIncomeRaise: String? = null

        @SerializedName("perIncomebasic")
        @Json(name = "perIncomebasic")
        var perIncomebasic: String? = null

        @SerializedName("pernetassetsbps")
        @Json(name = "pernetassetsbps")
        var pernetassetsbps: String? = null

        @SerializedName("profitRaise")
        @Json(name = "profitRaise")
        var profitRaise: String? = null

        @SerializedName("reportDate")
        @Json(name = "reportDate")
        var reportDate: String? = null

        @SerializedName("reportName")
        @Json(name = "reportName")
        var reportName: String? = null

        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        /**
         * Each nested class keeps its own static changeQuickRedirect, which starts as null.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {

        /**
         * This is the only field with no name annotation, and it starts false on every new Data.
         */
        var isExpand: Boolean = false

        @SerializedName("reportList")
        @Json(name = "reportList")
        var reportList: MutableList<ReportItem>? = null

        @SerializedName("stockCode")
        @Json(name = "stockCode")
        var stockCode: String? = null

        @SerializedName("stockMarket")
        @Json(name = "stockMarket")
        var stockMarket: String? = null

        @SerializedName("stockName")
        @Json(name = "stockName")
        var stockName: String? = null

        @SerializedName("thsCode")
        @Json(name = "thsCode")
        var thsCode: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
