/*
 * Holds the configuration for a fund list screen: named FundTemplate entries, top tabs that each
 * carry their own FundTypeBean tabs, a title and several layout flags. Every property has matching
 * Gson and Moshi key names, so both libraries map the same JSON keys. The Moshi adapters in this
 * package create instances through the no-argument constructor, so the initial values below are
 * what a parsed object keeps when a key is absent.
 */
package com.evtanix.ifind.market.detail.fund

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key for toptTabs is topTabs. keepSortState and resetScrollX start false and the other
 * three flags start true, and the Moshi adapter rejects a JSON null for any flag instead of
 * falling back to these values.
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class HQFundListConfigModel {

    /** 子数据源map */
    @SerializedName("headers")
    @Json(name = "headers")
    var headers: Map<String, FundTemplate>? = null

    /** 是否保留排序信息 */
    @SerializedName("keepSortState")
    @Json(name = "keepSortState")
    var isKeepSortState = false

    /** 是否重置scrollX */
    @SerializedName("resetScrollX")
    @Json(name = "resetScrollX")
    var isResetScrollX = false

    /** tab布局title */
    @SerializedName("title")
    @Json(name = "title")
    var title: String? = null

    /** tab布局数据源 */
    @SerializedName("topTabs")
    @Json(name = "topTabs")
    var toptTabs: List<HQFundListTab>? = null

    /** title是否可以切换 */
    @SerializedName("titleSwitchable")
    @Json(name = "titleSwitchable")
    var isTitleSwitchable = true

    /** 子tabs是否可以左右滑动 */
    @SerializedName("tabScrollable")
    @Json(name = "tabScrollable")
    var isTabScrollable = true

    /** 子tabs指示器是否需要根据内容长度调整 */
    @SerializedName("tabIndicatorAdjust")
    @Json(name = "tabIndicatorAdjust")
    var isTabIndicatorAdjust = true

    /**
     * Describes one top tab: its id, title, clickStr and the FundTypeBean entries for its inner
     * tabs. It also has its own tabScrollable and tabIndicatorAdjust flags, which likewise start
     * true.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class HQFundListTab {

        /** tab id */
        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        /** tab数据源  */
        @SerializedName("tabs")
        @Json(name = "tabs")
        var tabs: List<FundTypeBean>? = null

        /** tab title  */
        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        /** 子tabs是否可以左右滑动 */
        @SerializedName("tabScrollable")
        @Json(name = "tabScrollable")
        var isTabScrollable = true

        /** 子tabs指示器是否需要根据内容长度调整 */
        @SerializedName("tabIndicatorAdjust")
        @Json(name = "tabIndicatorAdjust")
        var isTabIndicatorAdjust = true

        /**
         * Has no default of its own, so it stays null when the key is absent or null.
         */
        @SerializedName("clickStr")
        @Json(name = "clickStr")
        var clickStr: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
