/*
 * Response model for the fund report-date request: the base response wraps a DataBean holding the
 * report date list and a list of per-fund Data rows. Every field is a nullable String or list
 * defaulting to null, so a missing JSON key leaves it null and all values, numeric-looking ones
 * included, arrive as text. Each property carries both a Moshi @Json and a Gson @SerializedName
 * with the same key, so either parser maps the same JSON.
 */
package com.evtanix.ifind.market.detail.quotation.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json

@KeepNotProguard
class PositionTracingFundReportResponseModel : NewBaseResponseModel<PositionTracingFundReportResponseModel.DataBean>() {
    @KeepNotProguard
    class DataBean {
        /**
         * ReportDialogManager reads only this list, passing it on when it is non-empty.
         */
        @Json(name = "dateList")
        @SerializedName("dateList")
        var dateList: List<String>? = null

        /**
         * Rows of per-fund data; the dialog manager does not read them.
         */
        @Json(name = "items")
        @SerializedName("items")
        var items: List<Data>? = null
    }
    @KeepNotProguard
    class Data {
        @Json(name = "beFundRate")
        @SerializedName("beFundRate")
        var beFundRate: String? = null

        @Json(name = "capitalization")
        @SerializedName("capitalization")
        var capitalization: String? = null

        /**
         * startDate and endDate are kept as raw strings; no date format is parsed or checked here.
         */
        @Json(name = "endDate")
        @SerializedName("endDate")
        var endDate: String? = null

        @Json(name = "fundThscode")
        @SerializedName("fundThscode")
        var fundThscode: String? = null

        @Json(name = "holdNum")
        @SerializedName("holdNum")
        var holdNum: String? = null

        @Json(name = "manager")
        @SerializedName("manager")
        var manager: String? = null

        @Json(name = "scale")
        @SerializedName("scale")
        var scale: String? = null

        @Json(name = "secname")
        @SerializedName("secname")
        var secname: String? = null

        @Json(name = "startDate")
        @SerializedName("startDate")
        var startDate: String? = null

        @Json(name = "thscode")
        @SerializedName("thscode")
        var thscode: String? = null
    }
}
