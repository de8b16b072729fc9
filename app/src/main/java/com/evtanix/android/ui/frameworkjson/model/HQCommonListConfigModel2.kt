/*
 * A second, smaller JSON model of a list page, read by Moshi's generated adapter and by Gson under
 * identical keys. It keeps the root flags and ids of the first model but holds a single `tabs`
 * list whose entries carry uppercase keys for headers, request parameters and ids, with no
 * nesting. Missing keys leave the initializer values.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HQCommonListConfigModel2 {
    @Json(name = "frameId")
    @SerializedName("frameId")
    var frameId = 0

    @Json(name = "keepSortState")
    @SerializedName("keepSortState")
    var isKeepSortState = false

    @Json(name = "resetScrollX")
    @SerializedName("resetScrollX")
    var isResetScrollX = false

    @Json(name = "pageId")
    @SerializedName("pageId")
    var pageId = 0

    /**
     * Each entry is flat, with no child tab list.
     */
    @Json(name = "tabs")
    @SerializedName("tabs")
    var tabs: List<HQCommonListTab2>? = null

    @Json(name = "templateId")
    @SerializedName("templateId")
    var templateId = 0

    @Json(name = "title")
    @SerializedName("title")
    var title: String? = null

    /**
     * Default true, so an absent key leaves the behaviour on.
     */
    @Json(name = "titleSwitchable")
    @SerializedName("titleSwitchable")
    var isTitleSwitchable = true

    @Json(name = "tabScrollable")
    @SerializedName("tabScrollable")
    var isTabScrollable = true

    @Json(name = "tabIndicatorAdjust")
    @SerializedName("tabIndicatorAdjust")
    var isTabIndicatorAdjust = true

    /**
     * -1 remains when the key is absent.
     */
    @Json(name = "marketId")
    @SerializedName("marketId")
    var marketId = -1

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class HQCommonListTab2 {
        @Json(name = "HEADS")
        @SerializedName("HEADS")
        var HEADS: List<String>? = null

        /**
         * Untyped map: nested objects come back as maps, and numbers usually arrive as Double.
         */
        @Json(name = "REQPARAM")
        @SerializedName("REQPARAM")
        var REQPARAM: Map<String, Any>? = null

        /**
         * Declared as Double, so whole-number ids such as 55 come back as 55.0 and need converting
         * before integer use.
         */
        @Json(name = "IDS")
        @SerializedName("IDS")
        var IDS: List<Double>? = null

        @Json(name = "title")
        @SerializedName("title")
        var title: String? = null
    }
}
