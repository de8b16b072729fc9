/*
 * Holds the four price-tip values (volume, average, high and low price) as nullable strings. The
 * JSON keys are the same for Gson and Moshi. Each field starts as an empty string, not null.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class DetailRightTipModel {

    /**
     * 成交量
     */
    @Json(name = "dealNum")
    @SerializedName("dealNum")
    var dealNum: String? = ""

    /**
     * 均价
     */
    @Json(name = "avgPrice")
    @SerializedName("avgPrice")
    var avgPrice: String?= ""

    /**
     * 最高价
     */
    @Json(name = "highPrice")
    @SerializedName("highPrice")
    var highPrice: String?= ""

    /**
     * 最低价
     */
    @Json(name = "lowPrice")
    @SerializedName("lowPrice")
    var lowPrice: String? = ""

    /**
     * Puts all four fields on one line, and a null field prints as the text null.
     */
    override fun toString(): String {
        return "dealNum = $dealNum, avgPrice = $avgPrice, highPrice = $highPrice, lowPrice = $lowPrice"
    }
}
