/*
 * Describes a paged response body: a Data page holding date range, table metadata, paging and sort
 * state, plus a list of ReservePlanAndIssueItem rows. Each property carries matching Gson and
 * Moshi key annotations, so either library maps the same JSON names onto it.
 */
package com.evtanix.android.component.convertiblebondissue.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList

/**
 * 可转债预案发行统计
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class ReservePlanAndIssueModel : NewBaseResponseModel<ReservePlanAndIssueModel.Data>() {

    /**
     * Payload for the base response's data field, which ReservePlanAndIssueModelJsonAdapter reads
     * through the Data adapter it obtains from Moshi.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        /**
         * Like tabList and headList, a list of string-to-string maps whose keys this class does
         * not fix.
         */
        @SerializedName("bondTypeMap")
        @Json(name = "bondTypeMap")
        var bondTypeMap: ArrayList<Map<String, String>>? = null
        @SerializedName("endDate")
        @Json(name = "endDate")
        var endDate: String? = null
        @SerializedName("tabList")
        @Json(name = "tabList")
        var tabList: ArrayList<Map<String, String>>? = null
        @SerializedName("headList")
        @Json(name = "headList")
        var headList: ArrayList<Map<String, String>>? = null
        @SerializedName("sortKey")
        @Json(name = "sortKey")
        var sortKey: String? = null
        @SerializedName("sortType")
        @Json(name = "sortType")
        var sortType: String? = null
        /**
         * Non-null Int fields fall back to 0 when the key is missing from the JSON.
         */
        @SerializedName("totalSize")
        @Json(name = "totalSize")
        var totalSize: Int = 0
        /**
         * Unlike the other numeric fields, page defaults to 1 when absent.
         */
        @SerializedName("page")
        @Json(name = "page")
        var page = 1
        /**
         * Rows of the current page, or null when the key is missing or explicitly null.
         */
        @SerializedName("data")
        @Json(name = "data" )
        var data: ArrayList<ReservePlanAndIssueItem>? = null
        @SerializedName("startDate")
        @Json(name = "startDate")
        var startDate: String? = null
        @SerializedName("startRow")
        @Json(name = "startRow")
        var startRow: Int = 0
    }

    /**
     * Uses the same six JSON keys that IssueCalendarModel_IssueCalenderItemDataJsonAdapter reads
     * for IssueCalenderItemData.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ReservePlanAndIssueItem {
        @SerializedName("listValue")
        @Json(name = "listValue")
        var listValue: ArrayList<String>? = null
        @SerializedName("marketId")
        @Json(name = "marketId")
        var marketId: String? = null
        @SerializedName("hexinCode")
        @Json(name = "hexinCode")
        var hexinCode: String? = null
        @SerializedName("stockName")
        @Json(name = "stockName" )
        var stockName: String? = null//股票名称
        @SerializedName("stockCode")
        @Json(name = "stockCode")
        var stockCode: String? = null
        @SerializedName("stockTmpl")
        @Json(name = "stockTmpl")
        var stockTmpl: String? = null
    }
}
