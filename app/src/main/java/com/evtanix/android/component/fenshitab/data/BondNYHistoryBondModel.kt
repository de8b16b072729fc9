/*
 * Holds one bond history row from the server, with each value kept as a nullable string except for
 * a nested jump model. Every property carries both a Gson and a Moshi name annotation, so either
 * library maps the same JSON keys. With generateAdapter = true, Moshi decodes the row through
 * BondNYHistoryBondModelJsonAdapter.
 */
package com.evtanix.android.component.fenshitab.data

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.CommonJumpStockModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class BondNYHistoryBondModel {
    @SerializedName("avgPrice")
    @Json(name = "avgPrice")
    var avgPrice: String? = null//成交均价

    /**
     * The JSON key is "hqcode", not the property name, so renaming the property leaves the wire
     * key unchanged.
     */
    @SerializedName("hqcode")
    @Json(name = "hqcode")
    var bondHqCode: String? = null//债券行情码

    @SerializedName("bondName")
    @Json(name = "bondName")
    var bondName: String? = null//债券简称

    @SerializedName("bondThscode")
    @Json(name = "bondThscode")
    var bondThsCode: String? = null//债券代码

    @SerializedName("dayNum")
    @Json(name = "dayNum")
    var dayNum: String? = null//交易天数

    @SerializedName("dealNum")
    @Json(name = "dealNum")
    var dealNum: String? = null//吸收交易额

    @SerializedName("endDate")
    @Json(name = "endDate")
    var endDate: String? = null//结束日期

    /**
     * This is the only field that is not a string; the CommonJumpStockModel adapter decodes it.
     */
    @SerializedName("jumpInfo")
    @Json(name = "jumpInfo")
    var jumpInfo: CommonJumpStockModel? = null

    @SerializedName("maxPrice")
    @Json(name = "maxPrice")
    var maxPrice: String? = null//最高成交价

    @SerializedName("minPrice")
    @Json(name = "minPrice")
    var minPrice: String? = null//最低成交价

    @SerializedName("startDate")
    @Json(name = "startDate")
    var startDate: String? = null//开始日期

}
