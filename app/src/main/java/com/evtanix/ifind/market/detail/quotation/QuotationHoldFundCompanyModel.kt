/*
 * Models the response for a stock's fund-company holdings. The response is an envelope with code,
 * subCode, msg and subMsg, plus a data object that holds a date and a list of per-company rows.
 * Each row carries shares held, position value, tradable-share ratio and a trend series of
 * key/value points. Every field has both a Moshi @Json name and a Gson @SerializedName name, so
 * either library maps the same JSON keys. With Moshi, the matching adapter classes create a
 * default instance and overwrite only the keys present, so fields keep the initial values shown
 * here when a key is missing.
 */
package com.evtanix.ifind.market.detail.quotation

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 个股详情-持仓基金公司
 *
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class QuotationHoldFundCompanyModel {
    /**
     * Both subCode and code default to 0, and the Moshi adapter leaves them at 0 when the key is
     * absent.
     */
    @Json(name = "subCode")
    @SerializedName("subCode")
    var subCode = 0

    @Json(name = "code")
    @SerializedName("code")
    var code = 0

    /**
     * Stays null when the response has no "data" key or carries null for it.
     */
    @Json(name = "data")
    @SerializedName("data")
    var data: OutDataBean? = null

    @Json(name = "subMsg")
    @SerializedName("subMsg")
    var subMsg: String? = null

    @Json(name = "msg")
    @SerializedName("msg")
    var msg: String? = null

    /**
     * The payload of the response: a date string and the company rows.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class OutDataBean {


        @Json(name = "date")
        @SerializedName("date")
        var date: String = ""
            set(value) {
                field = value
            }

        /**
         * The property is named data but is read from and written to the JSON key "list".
         */
        @Json(name = "list")
        @SerializedName("list")
        var data: List<DataBean>? = null
    }

    /**
     * Describes one fund company's row. The three Double fields start at -1.0 and positionTrend
     * starts as an empty list, and the DataBean adapter keeps these values when a key is absent,
     * so a -1.0 here can come from a missing key.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {
        /**
         * 基金公司代码
         */

        @Json(name = "orgId")
        @SerializedName("orgId")
        var orgId: String = ""
            set(value) {
                field = value
            }

        /**
         * 基金公司名称
         */

        @Json(name = "orgName")
        @SerializedName("orgName")
        var orgName: String = ""
            set(value) {
                field = value
            }

        /**
         * 持股数
         */

        @Json(name = "numberOfSharesHeld")
        @SerializedName("numberOfSharesHeld")
        var numberOfSharesHeld: Double = -1.0

        /**
         * 持股市值
         */

        @Json(name = "marketValueOfPosition")
        @SerializedName("marketValueOfPosition")
        var marketValueOfPosition: Double = -1.0

        /**
         * 持股变动与趋势
         */

        @Json(name = "positionTrend")
        @SerializedName("positionTrend")
        var positionTrend: List<PositionTrendBean> = arrayListOf()
            set(value) {
                field = value
            }

        /**
         * 流通股占比
         */

        @Json(name = "proportionOfTradableShares")
        @SerializedName("proportionOfTradableShares")
        var proportionOfTradableShares: Double = -1.0

        /**
         * Holds one point of a company's position trend, with a nullable string key and a numeric
         * value that defaults to 0.0.
         */
        @JsonClass(generateAdapter = true)
        @KeepNotProguard
        class PositionTrendBean {
            @Json(name = "key")
            @SerializedName("key")
            var key: String? = null

            @Json(name = "value")
            @SerializedName("value")
            var value: Double = 0.0
        }
    }
}
