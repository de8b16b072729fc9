/*
 * Holds an actionType string and a list of messageType/state pairs, with Gson and Moshi
 * annotations giving each property the same JSON key.
 */
package com.evtanix.android.component.systemconfig.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class SetPushSwitchModel {
    @SerializedName("actionData")
    @Json(name = "actionData")
    var actionData: List<PushSwitchListBean>? = null

    @SerializedName("actionType")
    @Json(name = "actionType")
    var actionType: String? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class PushSwitchListBean {
        @SerializedName("messageType")
        @Json(name = "messageType")
        var messageType: String? = null

        @SerializedName("state")
        @Json(name = "state")
        var state: String? = null
    }
}
