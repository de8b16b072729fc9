/*
 * Holds the settings of one tech entry, with JSON key names declared for both Gson and Moshi so
 * either library maps the same keys. techId is read from "id", and isHasSwitch defaults to true
 * while the other flags default to false.
 */
package com.evtanix.ifind.market.detail.tech

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class MyTechStruct(
    @SerializedName("techName") @property:Json(name = "techName") var techName: String? = null,
    @SerializedName("isOpen") @property:Json(name = "isOpen") var isOpen: Boolean = false,
    @SerializedName("id") @property:Json(name = "id") var techId: Int? = null,
    @SerializedName("canSet") @property:Json(name = "canSet") var isCanSet: Boolean = false,
    @SerializedName("switch") @property:Json(name = "switch") var isHasSwitch: Boolean = true,
    @SerializedName("introduce") @property:Json(name = "introduce") var hasIntroduce: Boolean = false
) {

    /**
     * Copies the object by serialising it to JSON with Gson and parsing it back. If the parse
     * returns null or throws, the same instance is returned, so callers cannot count on getting a
     * separate object.
     */
    fun clone(): MyTechStruct {
        return try {
            val jsonStr = GsonUtil.toJson(this)
            GsonUtil.fromJsonClass(jsonStr, MyTechStruct::class.java) ?: this
        } catch (ex: Exception) {
            ex.printStackTrace()
            this
        }
    }
}
