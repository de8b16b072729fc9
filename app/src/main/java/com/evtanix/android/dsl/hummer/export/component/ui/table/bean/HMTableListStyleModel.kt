/*
 * Holds list-level settings as mutable properties that Gson or Moshi fill from JSON under the same
 * key names. They include several boolean switches, two integer heights, a string listFixedHeight,
 * a list of HMTableHeaderUnitModel, a list of Int, and two maps keyed by string that hold image
 * and tag styles. Every collection is nullable and starts as null.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HMTableListStyleModel {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Json(name = "vernierRefresh")
    @SerializedName("vernierRefresh")
    var vernierRefresh = false

    @Json(name = "pullRefresh")
    @SerializedName("pullRefresh")
    var pullRefresh = false

    @Json(name = "downRefresh")
    @SerializedName("downRefresh")
    var downRefresh = false

    @Json(name = "placeholderHeight")
    @SerializedName("placeholderHeight")
    var placeholderHeight = 0

    /**
     * Kept as a string, unlike the integer placeholderHeight and contentHeight.
     */
    @Json(name = "listFixedHeight")
    @SerializedName("listFixedHeight")
    var listFixedHeight: String? = null

    @Json(name = "selfHandlingUnit")
    @SerializedName("selfHandlingUnit")
    var selfHandlingUnit: ArrayList<HMTableHeaderUnitModel>? = null

    /**
     * Typed as Gson's LinkedTreeMap, which keeps entries in insertion order. Each string key maps
     * to one HMTableImageStyleModel.
     */
    @Json(name = "imageStyleList")
    @SerializedName("imageStyleList")
    var imageStyleList: LinkedTreeMap<String, HMTableImageStyleModel>? = null
    /**
     * Has the same shape as imageStyleList, but each value is an HMTableTagStyleModel.
     */
    @Json(name = "tagStyleList")
    @SerializedName("tagStyleList")
    var tagStyleList: LinkedTreeMap<String, HMTableTagStyleModel>? = null

    @Json(name = "shouldRefreshListHeaderTitle")
    @SerializedName("shouldRefreshListHeaderTitle")
    var shouldRefreshListHeaderTitle = false

    @Json(name = "showSeparateLine")
    @SerializedName("showSeparateLine")
    var showSeparateLine = false

    @Json(name = "showPlaceholderImage")
    @SerializedName("showPlaceholderImage")
    var showPlaceholderImage = false

    /**
     * Stays null when the key is missing, so code that reads it must check for null before
     * iterating.
     */
    @Json(name = "contentLineDefaultBold")
    @SerializedName("contentLineDefaultBold")
    var contentLineDefaultBold: ArrayList<Int>? = null

    @Json(name = "contentHeight")
    @SerializedName("contentHeight")
    var contentHeight = 0

    @Json(name = "contentDefaultBold")
    @SerializedName("contentDefaultBold")
    var contentDefaultBold = false

    /**
     * The only boolean here that starts as true; every other flag starts as false.
     */
    @Json(name = "showPlaceholderWhenNodata")
    @SerializedName("showPlaceholderWhenNodata")
    var showPlaceholderWhenNodata = true


}
