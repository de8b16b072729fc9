/*
 * Envelope for a websocket push. The outer data field holds PushData, which carries module,
 * business and instance ids and a payload of type T. Moshi uses the generated adapters, and Gson
 * reads the same keys through SerializedName.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
open class BaseBondWsDataModel<T> {
    @Json(name = "data")
    @SerializedName(value = "data")
    var data: PushData<T>? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class PushData<T> {
        @Json(name = "moduleId")
        @SerializedName(value = "moduleId")
        var moduleId: String? = null

        @Json(name = "businessId")
        @SerializedName(value = "businessId")
        var businessId: String? = null

        @Json(name = "data")
        @SerializedName(value = "data")
        var data: T? = null

        @Json(name = "instanceId")
        @SerializedName(value = "instanceId")
        var instanceId: String? = null
    }
}
