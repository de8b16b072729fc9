/*
 * Holds business request parameters as mutable properties. Each property carries the same key in
 * both its Moshi @Json and its Gson @SerializedName annotation, so either library maps the same
 * JSON names. Every property starts as null except needSourceJudge.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class BusinessParamModel {

    @Json(name = "businessId")
    @SerializedName("businessId")
    var businessId: String? = null

    @Json(name = "businessType")
    @SerializedName("businessType")
    var businessType: String? = null

    @Json(name = "filterParams")
    @SerializedName("filterParams")
    var filterParams: HashMap<String?, List<String>>? = null

    /**
     * This is the only non-null property and starts as false, unlike the others, which start as
     * null.
     */
    @Json(name = "needSourceJudge")
    @SerializedName("needSourceJudge")
    var needSourceJudge = false

    @Json(name = "parameters")
    @SerializedName("parameters")
    var parameters: HashMap<String?, Any>? = null

    /**
     * A nullable Long, so an unset value stays null instead of reading as zero.
     */
    @Json(name = "pushRefreshTimeMilliSec")
    @SerializedName("pushRefreshTimeMilliSec")
    var pushRefreshTimeMilliSec: Long? = null

    @Json(name = "stockInfo")
    @SerializedName("stockInfo")
    var stockInfo: EQBasicStockInfo? = null

    @Json(name = "subscribeId")
    @SerializedName("subscribeId")
    var subscribeId: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
