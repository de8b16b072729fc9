/*
 * One position group parsed from JSON. It holds rows as string maps, a type map and a type name,
 * and all three start as null.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class ChiCangListModel {
    var positionVO: List<Map<String, String>>? = null

    /**
     * isCashType reads the name from this map, not from typeName. A null map makes it return
     * false.
     */
    var positionType: Map<String, String>? = null
    var typeName: String? = null

    // True when the position type's name is cash
    fun isCashType() = positionType?.get("typeName") == "现金"
}
