/*
 * Describes one configurable list page as a JSON model, read by both Moshi's generated adapter and
 * Gson, with each property carrying the same key for both. The root object holds page-level flags
 * and ids plus two tab lists: a flat `tabs` list and `topTabs`, where each top tab groups its own
 * `tabs`. Each `HQCommonListTab` may nest further tabs in `items`, so the tab data forms a tree.
 * Any key missing from the JSON leaves the property's initializer value in place.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HQCommonListConfigModel {
    @Json(name = "cfPageId")
    @SerializedName("cfPageId")
    var cfPageId = 0

    @Json(name = "frameId")
    @SerializedName("frameId")
    var frameId = 0

    /**
     * The Kotlin name carries an `is` prefix but the JSON key does not, so both annotations must
     * keep the same key string or Moshi and Gson would read different fields.
     */
    @Json(name = "keepSortState")
    @SerializedName("keepSortState")
    var isKeepSortState = false

    @Json(name = "keepHeadSort")
    @SerializedName("keepHeadSort")
    var keepHeadSort = false

    @Json(name = "resetScrollX")
    @SerializedName("resetScrollX")
    var isResetScrollX = false

    @Json(name = "useUnKnowJumpFunc")
    @SerializedName("useUnKnowJumpFunc")
    var useUnKnowJumpFunc = false

    @Json(name = "tabHidden")
    @SerializedName("tabHidden")
    var isTabHidden = false

    @Json(name = "pageId")
    @SerializedName("pageId")
    var pageId = 0

    @Json(name = "tabs")
    @SerializedName("tabs")
    var tabs: List<HQCommonListTab>? = null

    @Json(name = "templateId")
    @SerializedName("templateId")
    var templateId = 0

    @Json(name = "title")
    @SerializedName("title")
    var title: String? = null

    @Json(name = "topTabs")
    @SerializedName("topTabs")
    var topTabs: List<TopTabBean>? = null

    @Json(name = "useSubTabFrameId")
    @SerializedName("useSubTabFrameId")
    var useSubTabFrameId = false

    @Json(name = "useSubTabPageId")
    @SerializedName("useSubTabPageId")
    var useSubTabPageId = false

    /**
     * These three flags start as true, so a payload that omits them keeps the feature on and only
     * an explicit false turns it off.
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
     * Stays -1 when the key is absent, unlike the ids above, which default to 0.
     */
    @Json(name = "marketId")
    @SerializedName("marketId")
    var marketId = -1

    /**
     * A tab node; its `items` holds children of the same type, so any of these fields can appear
     * at any depth of the tree.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class HQCommonListTab {
        @Json(name = "cbas")
        @SerializedName("cbas")
        var cbas: String? = null

        @Json(name = "frameId")
        @SerializedName("frameId")
        var frameId = 0

        /**
         * Values are untyped, so nested JSON objects and arrays come back as maps and lists, and
         * numbers usually arrive as Double under both Moshi and Gson.
         */
        @Json(name = "ext")
        @SerializedName("ext")
        var ext: MutableMap<String, Any>? = null

        @Json(name = "initialNoSort")
        @SerializedName("initialNoSort")
        var initialNoSort = false

        @Json(name = "items")
        @SerializedName("items")
        var items: List<HQCommonListTab>? = null

        @Json(name = "pageId")
        @SerializedName("pageId")
        var pageId = 0

        @Json(name = "reqHeads")
        @SerializedName("reqHeads")
        var reqHeads: List<String>? = null

        @Json(name = "reqIds")
        @SerializedName("reqIds")
        var reqIds: List<Int>? = null

        @Json(name = "reqStr")
        @SerializedName("reqStr")
        var reqStr: String? = null

        @Json(name = "sortId")
        @SerializedName("sortId")
        var sortId = 0

        @Json(name = "sortOrder")
        @SerializedName("sortOrder")
        var sortOrder = 0

        @Json(name = "template")
        @SerializedName("template")
        var template: String? = null

        @Json(name = "title")
        @SerializedName("title")
        var title: String? = null

        @Json(name = "isBottomTabHidden")
        @SerializedName("isBottomTabHidden")
        var isBottomTabHidden = false

        /**
         * Starts at -1 when absent, while `sortId` starts at 0.
         */
        @Json(name = "fixColumnClickSortId")
        @SerializedName("fixColumnClickSortId")
        var fixColumnClickSortId = -1

        @Json(name = "fixColumnClickAble")
        @SerializedName("fixColumnClickAble")
        var fixColumnClickAble = false

        @Json(name = "sortable")
        @SerializedName("sortable")
        var isSortable = false

        @Json(name = "canSortValues")
        @SerializedName("canSortValues")
        var canSortValues: BooleanArray? = null

        /**
         * The key here is lowercase `marketid` and holds a String, unlike the Int `marketId` on
         * the root config, so the two are read separately.
         */
        @Json(name = "marketid")
        @SerializedName("marketid")
        var marketid: String? = null
        /**
         * Returns null both when `ext` is missing and when the key is absent, and a JSON null
         * value looks the same, so callers cannot tell these cases apart.
         */
        fun getExtValue(key: String): Any? {
            return if (ext != null) ext!![key] else null
        }
    }

    /**
     * A top-level tab with a title, a `clickStr` and its own list of tabs, each of which can nest
     * further through `items`.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class TopTabBean {
        @Json(name = "title")
        @SerializedName("title")
        var title: String? = null

        @Json(name = "clickStr")
        @SerializedName("clickStr")
        var clickStr: String? = null

        @Json(name = "tabs")
        @SerializedName("tabs")
        var tabs: List<HQCommonListTab>? = null

    }
}
