/*
 * Holds a URL for display and a URL to jump to. Both are mapped to the same JSON keys for Gson and
 * Moshi, and both default to empty strings.
 */
package com.evtanix.app.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class OfficialWebsiteUrlModel {

    @SerializedName("showUrl")
    @Json(name = "showUrl")
    var showUrl: String = ""

    @SerializedName("jumpUrl")
    @Json(name = "jumpUrl")
    var jumpUrl: String = ""
}
