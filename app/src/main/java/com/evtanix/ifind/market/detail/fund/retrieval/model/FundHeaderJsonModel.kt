/*
 * Holds three nullable collections read from the JSON keys headers, fundManager and publicFund.
 * The first is a map of FundHeaderModel column entries keyed by string, and the other two are
 * lists of FundHeaderTagModel. Gson and Moshi are bound to the same names.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundHeaderJsonModel {
    @SerializedName("headers")
    @Json(name = "headers")
    var headerMap: HashMap<String, FundHeaderModel>? = null

    @SerializedName("fundManager")
    @Json(name = "fundManager")
    var fundManagerTag: ArrayList<FundHeaderTagModel>? = null

    @SerializedName("publicFund")
    @Json(name = "publicFund")
    var publicFundTag: ArrayList<FundHeaderTagModel>? = null
}
