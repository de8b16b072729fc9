/*
 * Holds an issuance-rate response whose payload splits rows into lastWeek, thisWeek and nextWeek
 * lists. Each row has string fields plus one nested StockInfo. Every property has both a Gson
 * SerializedName and a Moshi Json annotation with the same key, so either library maps the same
 * JSON. JsonClass(generateAdapter = true) pairs the class with the Moshi adapter for
 * BondRateIssueModel. The code, msg, subCode and subMsg values that adapter fills come from
 * NewBaseResponseModel. All properties are nullable and start as null, so a key missing from the
 * JSON stays null.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class BondRateIssueModel : NewBaseResponseModel<BondRateIssueModel.Data>() {

    /**
     * Any of the three week lists may be null on its own when its key is absent, so consumers must
     * check each list separately.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @SerializedName("lastWeek")
        @Json(name = "lastWeek")
        var lastWeek: List<ListData>? = null

        @SerializedName("nextWeek")
        @Json(name = "nextWeek")
        var nextWeek: List<ListData>? = null

        @SerializedName("thisWeek")
        @Json(name = "thisWeek")
        var thisWeek: List<ListData>? = null
    }

    /**
     * Every scalar value is held as a nullable String, so any conversion to numbers or dates is
     * left to the code that reads it. stockInfo is the only nested object.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ListData {
        @SerializedName("bjbs")
        @Json(name = "bjbs")
        var bjbs: String? = null

        @SerializedName("bjll")
        @Json(name = "bjll")
        var bjll: String? = null

        @SerializedName("fxl")
        @Json(name = "fxl")
        var fxl: String? = null

        @SerializedName("jkr")
        @Json(name = "jkr")
        var jkr: String? = null

        @SerializedName("jqll")
        @Json(name = "jqll")
        var jqll: String? = null

        @SerializedName("qcbs")
        @Json(name = "qcbs")
        var qcbs: String? = null

        @SerializedName("qx")
        @Json(name = "qx")
        var qx: String? = null

        @SerializedName("rq")
        @Json(name = "rq")
        var rq: String? = null

        @SerializedName("sj")
        @Json(name = "sj")
        var sj: String? = null

        @SerializedName("ssr")
        @Json(name = "ssr")
        var ssr: String? = null

        @SerializedName("stockInfo")
        @Json(name = "stockInfo")
        var stockInfo: StockInfo? = null

        @SerializedName("thscode")
        @Json(name = "thscode")
        var thscode: String? = null

        @SerializedName("zqjc")
        @Json(name = "zqjc")
        var zqjc: String? = null
    }

    /**
     * Six nullable strings read under the keys shown; an absent key leaves its field null.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class StockInfo {
        @SerializedName("anotherOther")
        @Json(name = "anotherOther")
        var anotherOther: String? = null

        @SerializedName("hqCode")
        @Json(name = "hqCode")
        var hqCode: String? = null

        @SerializedName("marketId")
        @Json(name = "marketId")
        var marketId: String? = null

        @SerializedName("other")
        @Json(name = "other")
        var other: String? = null

        @SerializedName("thsCode")
        @Json(name = "thsCode")
        var thsCode: String? = null

        @SerializedName("tpl")
        @Json(name = "tpl")
        var tpl: String? = null
    }
}
