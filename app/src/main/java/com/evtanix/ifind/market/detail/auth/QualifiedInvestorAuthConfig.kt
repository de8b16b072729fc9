/*
 * Holds the market codes and template names that isQualifiedStock matches against; each list stays
 * null when the JSON omits it.
 */
package com.evtanix.ifind.market.detail.auth

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class QualifiedInvestorAuthConfig {
    @SerializedName("markets")
    @Json(name = "markets")
    var markets: ArrayList<String>? = null

    @SerializedName("templates")
    @Json(name = "templates")
    var templates: ArrayList<String>? = null
}
