/*
 * Models the response to a bond history chart request: the NewBaseResponseModel wrapper carries a
 * Data payload with three nullable Boolean flags and a list of row maps. Gson and Moshi both fill
 * these fields by the wire names given in their annotations.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class BondF5HistoryChartResponseModel : NewBaseResponseModel<BondF5HistoryChartResponseModel.Data>() {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @SerializedName(value = "cbAuth")
        @Json(name = "cbAuth")
        var cbAuth: Boolean? = null

        @SerializedName(value = "creditBond")
        @Json(name = "creditBond")
        var creditBond: Boolean? = null

        @SerializedName(value = "csiAuth")
        @Json(name = "csiAuth")
        var csiAuth: Boolean? = null

        /**
         * Each row maps a column key to a string value that may be null; the whole list stays null
         * when the key is missing or null in the JSON.
         */
        @SerializedName(value = "items")
        @Json(name = "items")
        var items: MutableList<MutableMap<String, String?>>? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
