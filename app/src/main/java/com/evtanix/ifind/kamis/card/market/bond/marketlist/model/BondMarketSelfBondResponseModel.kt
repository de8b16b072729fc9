/*
 * Response envelope whose Data holds a list of code strings, read under the same thsCodes key by
 * both Gson and Moshi.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class BondMarketSelfBondResponseModel : NewBaseResponseModel<BondMarketSelfBondResponseModel.Data>() {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @SerializedName("thsCodes")
        @Json(name = "thsCodes")
        var thsCodes: List<String>? = null
    }
}
