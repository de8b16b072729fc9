/*
 * Holds the contents of a table data cell as read from JSON, with the same key names declared for
 * both Gson and Moshi. Most properties are nullable lists that stay null when their key is absent.
 * The class is open, and its obtainValue lookup returns an empty string for every key unless a
 * subclass overrides it.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import java.util.HashMap

@KeepNotProguard
@JsonClass(generateAdapter = true)
open class HMTableDataListValueModel {

    @SerializedName("tagStyle")
    @Json(name = "tagStyle")
    var tagStyle: ArrayList<String>? = null

    @SerializedName("contentColor")
    @Json(name = "contentColor")
    var contentColor: ArrayList<String>? = null

    @SerializedName("contentDarkColor")
    @Json(name = "contentDarkColor")
    var contentDarkColor: ArrayList<String>? = null

    @SerializedName("clickable")
    @Json(name = "clickable")
    var clickable: ArrayList<Boolean>? = null

    @SerializedName("value")
    @Json(name = "value")
    var value: ArrayList<String>? = null

    @SerializedName("endText")
    @Json(name = "endText")
    var endText: ArrayList<String>? = null

    /**
     * Each entry is a map with untyped, nullable values, so readers must check a value's type
     * before casting it.
     */
    @SerializedName("extValue")
    @Json(name = "extValue")
    var extValue: ArrayList<HashMap<String, Any?>>? = null

    /**
     * The only annotated property that is a single value rather than a list.
     */
    @SerializedName("titleTypeWithText")
    @Json(name = "titleTypeWithText")
    var titleTypeWithText: String? = null

    @SerializedName("valueBold")
    @Json(name = "valueBold")
    var valueBold: ArrayList<Boolean>? = null

    @SerializedName("showEndText")
    @Json(name = "showEndText")
    var showEndText: ArrayList<Boolean>? = null

    @SerializedName("judgeClickTextLength")
    @Json(name = "judgeClickTextLength")
    var judgeClickTextLength: ArrayList<Boolean>? = null

    /**
     * Unlike its neighbours, this property has no name annotations, so both libraries key it by
     * the property name itself.
     */
    var valueColor: ArrayList<Int>? = null

    @SerializedName("tag")
    @Json(name = "tag")
    var tag: ArrayList<String>? = null

    @SerializedName("imageStyle")
    @Json(name = "imageStyle")
    var imageStyle: ArrayList<String>? = null

    @SerializedName("subValue")
    @Json(name = "subValue")
    var subValue: ArrayList<String>? = null

    /**
     * The base version ignores key and always returns an empty string, never null; subclasses can
     * override it to look up real values.
     */
    open fun obtainValue(key: String): String {
        return ""
    }
}
