/*
 * Carries one configuration entry mapped from JSON by Gson or Moshi under identical key names.
 * Every field is optional and stays null when its key is absent. Serializable lets the whole entry
 * be passed as one object.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@KeepNotProguard
@JsonClass(generateAdapter = true)
class F9HummerModel : Serializable {

    @SerializedName("buryPointValue")
    @Json(name = "buryPointValue")
    var buryPointValue: String? = null

    @SerializedName("businessName")
    @Json(name = "businessName")
    var businessName: String? = null

    @SerializedName("extStockType")
    @Json(name = "extStockType")
    var extStockType: String? = null

    @SerializedName("key")
    @Json(name = "key")
    var key: String? = null

    /**
     * Kept as a raw string, with no parsing or checking here.
     */
    @SerializedName("loadUrl")
    @Json(name = "loadUrl")
    var loadUrl: String? = null

    /**
     * Declared as ArrayList, which is Serializable, so the enclosing object can be serialized.
     */
    @SerializedName("markets")
    @Json(name = "markets")
    var markets: ArrayList<String>? = null

    @SerializedName("templates")
    @Json(name = "templates")
    var templates: ArrayList<String>? = null

    @SerializedName("ttoPageBottomId")
    @Json(name = "ttoPageBottomId")
    var ttoPageBottomId: String? = null
}
