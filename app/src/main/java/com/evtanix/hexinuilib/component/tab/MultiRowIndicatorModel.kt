/*
 * Holds one indicator item. name, key and type map to JSON members of the same names under both
 * Gson and Moshi annotations. index is kept out of JSON.
 */
package com.evtanix.hexinuilib.component.tab

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class MultiRowIndicatorModel(name: String?, key: String?)  {
    @Json(name = "type")
    @SerializedName("type")
    var type: String? = null
    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null
    @Json(name = "key")
    @SerializedName("key")
    var key: String? = null

    /**
     * Transient, so Gson skips it by default, and the Moshi adapter never reads or writes it.
     */
    @Transient
    var index = 0

    init {
        this.name = name
        this.key = key
    }
}
