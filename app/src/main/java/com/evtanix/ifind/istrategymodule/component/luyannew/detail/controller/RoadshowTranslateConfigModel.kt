/*
 * Holds a translation config made of a server list, an integer switch and a version string, with
 * the same JSON names given to both Moshi and Gson so either parser maps the keys alike.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class RoadshowTranslateConfigModel {

    @Json(name = "server")
    @SerializedName("server")
    var server: List<Server>? = null
    @Json(name = "switch")
    @SerializedName("switch")
    var switch: Int = 0
    @Json(name = "version")
    @SerializedName("version")
    var version: String? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Server {
        @Json(name = "ip")
        @SerializedName("ip")
        var ip: String? = null
        @Json(name = "port")
        @SerializedName("port")
        var port: Int = 0
    }
}
