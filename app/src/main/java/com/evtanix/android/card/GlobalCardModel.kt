/*
 * Models the card configuration response, in which the inherited data field maps a key to a Data
 * entry holding visible card ids, the full card map and a timestamp. Fields carry both Gson and
 * Moshi names so either library maps the same JSON keys.
 */
package com.evtanix.android.card

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class GlobalCardModel : NewBaseResponseModel<Map<String, GlobalCardModel.Data?>?>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("keys")
        @Json(name = "keys")
        var showCardIds: ArrayList<String>? = null
        @SerializedName("all")
        @Json(name = "all")
        var allCards: LinkedTreeMap<String, String>? = null
        @SerializedName("timestamp")
        @Json(name = "timestamp")
        var timeStamp: String? = "0"

        @SerializedName("edit")
        var edit: String? = null

        /**
         * Returns "0" when timeStamp has been set to null, for example by a JSON null.
         */
        fun getNonTimeStamp(): String {
            return if (timeStamp != null) timeStamp!! else "0"
        }

    }
}
