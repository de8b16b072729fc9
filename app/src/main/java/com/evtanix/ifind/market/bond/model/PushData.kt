/*
 * Holds one pushed message as four nullable strings, businessId, data, instanceId and moduleId,
 * mapped to identical JSON names for both Gson and Moshi; @JsonClass asks Moshi's code generator
 * for an adapter, and every field starts null.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class PushData {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("businessId")
    @Json(name = "businessId")
    var businessId: String? = null
    @SerializedName("data")
    @Json(name = "data")
    var data: String? = null
    @SerializedName("instanceId")
    @Json(name = "instanceId")
    var instanceId: String? = null
    @SerializedName("moduleId")
    @Json(name = "moduleId")
    var moduleId: String? = null
}
