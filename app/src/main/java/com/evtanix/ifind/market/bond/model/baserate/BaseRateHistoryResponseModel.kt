/*
 * Models a nested JSON response: the base response's data payload is a Data, whose own data field
 * holds a HistoryData, which carries two lists of RateData rows. Every field has both a Gson
 * SerializedName and a Moshi Json name equal to the Kotlin name, so either library maps the same
 * keys. All fields are nullable and start null, so keys missing from the JSON leave them null.
 */
package com.evtanix.ifind.market.bond.model.baserate

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class BaseRateHistoryResponseModel : NewBaseResponseModel<BaseRateHistoryResponseModel.Data>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("data")
        @Json(name = "data")
        var data: HistoryData? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class HistoryData {
        @SerializedName("cBDBondData")
        @Json(name = "cBDBondData")
        var cBDBondData: ArrayList<RateData>? = null

        @SerializedName("nationalDebtData")
        @Json(name = "nationalDebtData")
        var nationalDebtData: ArrayList<RateData>? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class RateData {
        @SerializedName("bp")
        @Json(name = "bp")
        var bp: String ?= null

        @SerializedName("income")
        @Json(name = "income")
        var income: String ?= null

        @SerializedName("moduleType")
        @Json(name = "moduleType")
        var moduleType: String ?= null

        @SerializedName("status")
        @Json(name = "status")
        var status: String ?= null

        @SerializedName("thscode")
        @Json(name = "thscode")
        var thscode: String ?= null

        @SerializedName("time")
        @Json(name = "time")
        var time: String ?= null

        @SerializedName("type")
        @Json(name = "type")
        var type: String ?= null
    }
}
