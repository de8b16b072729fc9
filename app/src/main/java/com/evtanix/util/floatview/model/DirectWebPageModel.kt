/*
 * Holds a web page's permission, url and urlKey under the same JSON names for Gson and Moshi. url
 * and urlKey default to an empty string, while permission defaults to null.
 */
package com.evtanix.util.floatview.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class DirectWebPageModel {
    @SerializedName("permission")
    @Json(name = "permission")
    var permission: String? = null

    @SerializedName("url")
    @Json(name = "url")
    var url = ""
        set(value) {
            field = value
        }

    @SerializedName("urlKey")
    @Json(name = "urlKey")
    var urlKey = ""
        set(value) {
            field = value
        }
}
