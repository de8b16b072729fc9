/*
 * Holds a titled list of optional strings and a column count, mapped to the JSON keys title, items
 * and columns for both Gson and Moshi. Defaults are an empty title, no items and four columns.
 * Assigning title first passes through the Robust PatchProxy hook.
 */
package com.evtanix.hexinuilib.component.attributechoose.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class AttributeDataModel {
    @Json(name = "title")
    @SerializedName("title")
    var title: String = ""
        set(value) {
            // If an installed Robust patch takes over this call, the setter returns without
            // storing the value.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false, 52326,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            field = value
        }

    @Json(name = "items")
    @SerializedName("items")
    var items: List<String?>? = null

    @Json(name = "columns")
    @SerializedName("columns")
    var columns: Int = 4

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
