/*
 * Holds the block-trade JSON payload read by BlockTradeComponent, annotated for both Moshi, with a
 * generated adapter, and Gson under the same snake_case keys. Every field is nullable with a null
 * default, and Data serves both the trade list and the latest-day entry.
 */
package com.evtanix.ifind.market.detail.zijin.trade

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class BlockTradeData {

    @Json(name = "list")
    @SerializedName("list")
    var list: List<Data>? = null // 大宗交易数据

    @Json(name = "frequency")
    @SerializedName("frequency")
    var frequency: Frequency? = null

    @Json(name = "last_day")
    @SerializedName("last_day")
    var lastDay: Data? = null     // 最新交易日大宗交易

    /**
     * BlockTradeComponent shows an error for -1, the empty state for 0, and content for any other
     * value, null included.
     */
    @Json(name = "data_status")
    @SerializedName("data_status")
    var dataStatus: Int? = null  //0:无数据，-1:异常

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @Json(name = "date")
        @SerializedName("date")
        var date: String? = null

        @Json(name = "deal_turnover")
        @SerializedName("deal_turnover")
        var dealTurnover: Double? = null

        /**
         * The component multiplies this by 100 for display and treats null as 0.0, the flat case.
         */
        @Json(name = "premium_rate")
        @SerializedName("premium_rate")
        var premiumRate: Double? = null //溢折率，0.02 表示 2%
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Frequency {
        /**
         * Counts are strings shown as they are with 次 appended, and a null count shows as 0次.
         */
        @Json(name = "total")
        @SerializedName("total")
        var total: String? = null  //最近60个交易日大宗交易笔数

        @Json(name = "premium")
        @SerializedName("premium")
        var premium: String? = null  //溢价成交笔数

        @Json(name = "discount")
        @SerializedName("discount")
        var discount: String? = null  //折价成交笔数
    }
}
