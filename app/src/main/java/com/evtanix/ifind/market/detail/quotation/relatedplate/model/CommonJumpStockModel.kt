/*
 * Holds the data payload of BondNYStockLinkResponseModel: seven nullable strings, each null until
 * set. Each field carries matching Moshi @Json and Gson @SerializedName names, so both libraries
 * map the same JSON keys; under Moshi, CommonJumpStockModelJsonAdapter reads and writes them.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class CommonJumpStockModel {
    @Json(name = "anotherOther")
    @SerializedName("anotherOther")
    var anotherOther: String? = null
    @Json(name = "hqCode")
    @SerializedName("hqCode")
    var hqCode: String? = null
    @Json(name = "marketId")
    @SerializedName("marketId")
    var marketId: String? = null
    @Json(name = "other")
    @SerializedName("other")
    var other: String? = null
    @Json(name = "stockName")
    @SerializedName("stockName")
    var stockName: String? = null
    @Json(name = "thsCode")
    @SerializedName("thsCode")
    var thsCode: String? = null
    @Json(name = "tpl")
    @SerializedName("tpl")
    var tpl: String? = null
}
