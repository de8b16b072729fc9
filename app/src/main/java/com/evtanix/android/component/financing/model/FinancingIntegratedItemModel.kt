/*
 * Adds five optional string values to FinancingBaseItemModel, each defaulting to null. Each
 * property's @Json and @SerializedName name matches the property, so Moshi and Gson read the same
 * keys, and @JsonClass pairs the class with FinancingIntegratedItemModelJsonAdapter.
 */
package com.evtanix.android.component.financing.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FinancingIntegratedItemModel : FinancingBaseItemModel() {
    @Json(name = "endDate")
    @SerializedName("endDate")
    var endDate: String? = null

    @Json(name = "eval")
    @SerializedName("eval")
    var eval: String? = null

    @Json(name = "lastEval")
    @SerializedName("lastEval")
    var lastEval: String? = null

    @Json(name = "raiseRate")
    @SerializedName("raiseRate")
    var raiseRate: String? = null

    @Json(name = "thisYearRate")
    @SerializedName("thisYearRate")
    var thisYearRate: String? = null
}
