/*
 * Holds six nullable string fields describing a stock, each bound to the same JSON key for both
 * Gson (@SerializedName) and Moshi (@Json), so either library reads and writes identical names.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi serializes this class through StockJsonAdapter, which relies on the no-argument
 * constructor and these writable vars.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class Stock {
    @SerializedName("hqCode")
    @Json(name = "hqCode")
    var hqCode: String? = null

    @SerializedName("marketCode")
    @Json(name = "marketCode")
    var marketCode: String? = null

    @SerializedName("name")
    @Json(name = "name")
    var name: String? = null

    @SerializedName("template")
    @Json(name = "template")
    var template: String? = null

    @SerializedName("templateExt")
    @Json(name = "templateExt")
    var templateExt: String? = null

    @SerializedName("thsCode")
    @Json(name = "thsCode")
    var thsCode: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
