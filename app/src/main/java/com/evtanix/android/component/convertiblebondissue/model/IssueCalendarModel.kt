/*
 * Declares the holders for one issue-calendar response: an outer model whose payload is a Data
 * page, and the row type inside that page. Data carries the header and type lists, the rows, the
 * date range, the sort key and direction, and the paging counters. Each property has a Gson
 * @SerializedName and a Moshi @Json with the same key, so both libraries map it to the same JSON
 * name. Renaming a key therefore means changing both annotations.
 */
package com.evtanix.android.component.convertiblebondissue.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The fields code, msg, subCode and subMsg that the adapter fills come from NewBaseResponseModel.
 * Only the Data? payload type is fixed here.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class IssueCalendarModel : NewBaseResponseModel<IssueCalendarModel.Data?>() {

    /**
     * page, startRow and totalSize are non-null Ints with defaults 1, 0 and 0. These defaults stay
     * when the adapter finds no such key in the JSON.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /** 	证券品种列表	*/
        @SerializedName("bondTypeMap")
        @Json(name = "bondTypeMap")
        var bondTypeMap: ArrayList<Map<String, String>>? = null

        /** 	返回的列表数据	*/
        @SerializedName("data")
        @Json(name = "data")
        var data: ArrayList<IssueCalenderItemData>? = null

        /** 	截止日期	*/
        @SerializedName("endDate")
        @Json(name = "endDate")
        var endDate: String? = null

        /** 	数据中head的名称列表	*/
        @SerializedName("headList")
        @Json(name = "headList")
        var headList: ArrayList<Map<String, String>>? = null

        /**	当前页面	*/
        @SerializedName("page")
        @Json(name = "page")
        var page = 1

        /** 	请求排序关键字	*/
        @SerializedName("sortKey")
        @Json(name = "sortKey")
        var sortKey: String? = null

        /** 	升降序标识	*/
        @SerializedName("sortType")
        @Json(name = "sortType")
        var sortType: String? = null

        /** 	起始日期	*/
        @SerializedName("startDate")
        @Json(name = "startDate")
        var startDate: String? = null

        /** 	开始行索引	*/
        @SerializedName("startRow")
        @Json(name = "startRow")
        var startRow = 0

        /** 	总记录数	*/
        @SerializedName("totalSize")
        @Json(name = "totalSize")
        var totalSize = 0

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class IssueCalenderItemData {
        /**
         * Every row field is nullable and starts as null, so a key missing from the JSON leaves
         * that field null.
         */
        @SerializedName("hexinCode")
        @Json(name = "hexinCode")
        var hexinCode: String? = null

        /** 	值列表	*/
        @SerializedName("listValue")
        @Json(name = "listValue")
        var listValue: ArrayList<String>? = null

        /**	市场ID	*/
        @SerializedName("marketId")
        @Json(name = "marketId")
        var marketId: String? = null

        /** 	证券代码	*/
        @SerializedName("stockCode")
        @Json(name = "stockCode")
        var stockCode: String? = null

        /**	证券名称	*/
        @SerializedName("stockName")
        @Json(name = "stockName")
        var stockName: String? = null

        /**	模版id	*/
        @SerializedName("stockTmpl")
        @Json(name = "stockTmpl")
        var stockTmpl: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
