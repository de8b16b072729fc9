/*
 * Holds the two hotline strings from the global app-info JSON, annotated so Gson and Moshi map the
 * same keys; both default to empty strings.
 */
package com.evtanix.ifind.tool.globalappinfo

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class GlobalAppInfoBean {
    @Json(name = "hotlineShow")
    @SerializedName("hotlineShow")
    var hotlineShow: String = ""

    @Json(name = "hotlineCall")
    @SerializedName("hotlineCall")
    var hotlineCall: String = ""
}
