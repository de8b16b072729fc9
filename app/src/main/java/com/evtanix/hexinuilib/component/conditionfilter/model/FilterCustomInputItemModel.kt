/*
 * Holds one custom-input filter entry, read from JSON by Gson or Moshi under matching keys. The
 * numeric fields max, min and decimal are nullable, so a key missing from the JSON leaves the
 * field null instead of zero, and value is kept as a string.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FilterCustomInputItemModel {
    @Json(name = "id")
    @SerializedName("id")
    var id: String? = null

    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    @Json(name = "type")
    @SerializedName("type")
    var type: String? = null

    @Json(name = "max")
    @SerializedName("max")
    var max: Double? = null

    @Json(name = "min")
    @SerializedName("min")
    var min: Double? = null

    @Json(name = "value")
    @SerializedName("value")
    var value: String? = null

    @Json(name = "decimal")
    @SerializedName("decimal")
    var decimal: Int? = null

    companion object {
        /**
         * Static slot for Robust patching; no code in this class reads it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
