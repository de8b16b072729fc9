/*
 * Holds the parsed payload of a response whose body is Data. Data carries a Broker object, a
 * ChinaBond object, three strings and a nullable Int. Each field is mapped to the same JSON key
 * for both Moshi and Gson, so either library reads the same shape.
 */
package com.evtanix.ifind.market.permission

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class BondPermissionModel : NewBaseResponseModel<BondPermissionModel.Data>() {

    /**
     * Every field defaults to null, so a key missing from the JSON leaves null rather than failing
     * the parse.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @Json(name = "broker")
        @SerializedName("broker")
        var broker: Broker? = null
        @Json(name = "chinaBond")
        @SerializedName("chinaBond")
        var chinaBond: ChinaBond? = null
        @Json(name = "chinaBondIndex")
        @SerializedName("chinaBondIndex")
        var chinaBondIndex: String? = null
        /**
         * This is a nullable Int so that an absent or null chinaBondTopic stays null instead of
         * becoming 0.
         */
        @Json(name = "chinaBondTopic")
        @SerializedName("chinaBondTopic")
        var chinaBondTopic: Int? = null
        @Json(name = "csi")
        @SerializedName("csi")
        var csi: String? = null
        @Json(name = "curve")
        @SerializedName("curve")
        var curve: String? = null
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Broker {
        @Json(name = "cctbgc")
        @SerializedName("cctbgc")
        var cctbgc: String? = null
        @Json(name = "cfets")
        @SerializedName("cfets")
        var cfets: String? = null
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ChinaBond {
        @Json(name = "authCode")
        @SerializedName("authCode")
        var authCode: String? = null
    }
}
