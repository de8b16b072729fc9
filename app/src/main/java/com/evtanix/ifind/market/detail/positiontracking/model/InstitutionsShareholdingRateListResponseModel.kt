/*
 * Models a response whose payload is a list of dated rows, each with a holding rate and a stock
 * price kept as strings.
 */
package com.evtanix.ifind.market.detail.positiontracking.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json

@KeepNotProguard
class InstitutionsShareholdingRateListResponseModel :
        NewBaseResponseModel<List<InstitutionsShareholdingRateListResponseModel.Data>>() {
    @KeepNotProguard
    class Data {
        /**
         * Each key is declared for both Moshi and Gson, so either parser fills the field; a
         * missing key leaves it null.
         */
        @Json(name = "date")
        @SerializedName("date")
        var date: String? = null

        @Json(name = "holdsRate")
        @SerializedName("holdsRate")
        var holdsRate: String? = null

        @Json(name = "stockPrice")
        @SerializedName("stockPrice")
        var stockPrice: String? = null
    }
}
