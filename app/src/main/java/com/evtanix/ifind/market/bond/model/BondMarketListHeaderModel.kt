/*
 * Describes one column header of the bond market list and can be deserialized by Moshi or Gson.
 * Every property is nullable, so missing keys stay null.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class BondMarketListHeaderModel {
    /**
     * This flag is a String rather than a Boolean, so the JSON value must be a string.
     */
    @Json(name = "adjustToShowBubbleIfOutLimit")
    @SerializedName(value = "adjustToShowBubbleIfOutLimit")
    var adjustToShowBubbleIfOutLimit: String? = null

    @Json(name = "adjustiFinD")
    @SerializedName(value = "adjustiFinD")
    var adjustiFinD: String? = null

    @Json(name = "authType")
    @SerializedName(value = "authType")
    var authType: Int? = null

    /**
     * The Kotlin name drops the "Str" suffix of the JSON key, because the annotations decide the
     * key rather than the property name.
     */
    @Json(name = "contentTextColorStr")
    @SerializedName(value = "contentTextColorStr")
    var contentTextColor: String? = null

    /**
     * As a nullable Int, a missing or null key leaves this null rather than 0.
     */
    @Json(name = "decimalNum")
    @SerializedName(value = "decimalNum")
    var decimalNum: Int? = null

    @Json(name = "id")
    @SerializedName(value = "id")
    var id: String? = null

    /**
     * This is an Int, not a Boolean, so a JSON true or false will not parse into it.
     */
    @Json(name = "isNumber")
    @SerializedName(value = "isNumber")
    var isNumber: Int? = null

    @Json(name = "name")
    @SerializedName(value = "name")
    var name: String? = null

    @Json(name = "sortField")
    @SerializedName(value = "sortField")
    var sortField: String? = null

    @Json(name = "tagColorStr")
    @SerializedName(value = "tagColorStr")
    var tagColorStr: String? = null

    @Json(name = "tagKey")
    @SerializedName(value = "tagKey")
    var tagKey: String? = null

    @Json(name = "tdType")
    @SerializedName(value = "tdType")
    var tdType: Int? = null

    @Json(name = "width")
    @SerializedName(value = "width")
    var width: Int? = null
}
