/*
 * Holds the root of a two-level catalog that Gson or Moshi builds from JSON, as a list of
 * first-level nodes.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@KeepNotProguard
@JsonClass(generateAdapter = true)
class F9ConfigDataModule : Serializable {

    /**
     * Stays null, not empty, when the JSON has no "catalog" key.
     */
    @SerializedName("catalog")
    @Json(name = "catalog")
    var f9FirstLevelDataModules: ArrayList<F9FirstLevelDataModule>? = null
}
