/*
 * Describes one first-level catalog node read from JSON by Gson or Moshi, with a name, a flag and
 * its nested second-level nodes.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@KeepNotProguard
@JsonClass(generateAdapter = true)
class F9FirstLevelDataModule : Serializable {

    /**
     * Null rather than empty when "secondNodeItems" is absent.
     */
    @SerializedName("secondNodeItems")
    @Json(name = "secondNodeItems")
    var f9SecondLevelDataModules: ArrayList<F9SecondLevelDataModule>? = null

    /**
     * Falls back to false when the key is missing.
     */
    @SerializedName("nodeJumpable")
    @Json(name = "nodeJumpable")
    var nodeJumpable: Boolean = false

    @SerializedName("nodeName")
    @Json(name = "nodeName")
    var nodeName: String? = null
}
