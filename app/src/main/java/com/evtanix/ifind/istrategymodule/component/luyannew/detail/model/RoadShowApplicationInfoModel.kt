/*
 * Describes the JSON shape of a response: an outer object with an integer errno and a payload of
 * type Data, whose data field holds an InfoModel of five nullable strings next to msg and status
 * strings. Every field carries a Gson and a Moshi name annotation with the same key, so both
 * libraries map the same JSON keys.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class RoadShowApplicationInfoModel : NewBaseResponseModel<RoadShowApplicationInfoModel.Data>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class InfoModel {
        @SerializedName("card")
        @Json(name = "card")
        var card: String? = null

        @SerializedName("company")
        @Json(name = "company")
        var company: String? = null

        @SerializedName("jgProperty")
        @Json(name = "jgProperty")
        var jgProperty: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("position")
        @Json(name = "position")
        var position: String? = null
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @SerializedName("data")
        @Json(name = "data")
        var data: InfoModel? = null

        @SerializedName("msg")
        @Json(name = "msg")
        var msg: String? = null

        @SerializedName("status")
        @Json(name = "status")
        var status: String? = null
    }

    /**
     * Unlike the other fields this is a non-null Int, so it reads 0 until a value is stored.
     */
    @SerializedName("errno")
    @Json(name = "errno")
    var errno: Int = 0
}
