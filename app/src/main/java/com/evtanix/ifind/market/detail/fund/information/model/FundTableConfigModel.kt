/*
 * Holds a fund table's layout settings as plain mutable data: two lists of per-column content
 * entries, content and reverse, plus one table-level block. Each property carries the same key in
 * Gson's @SerializedName and Moshi's @Json, so both libraries read and write the same JSON names.
 * @JsonClass(generateAdapter = true) makes Moshi use generated adapters for the outer class and
 * both nested classes.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 基金表格配置数据实体类
 * contentConfig 内容配置
 * tableConfig 表格配置
 * reverseConfig 反向配置
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class FundTableConfigModel {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * contentConfig and reverseConfig hold the same element type and are decoded by one shared
     * list adapter.
     */
    @SerializedName("contentConfig")
    @Json(name = "contentConfig")
    var contentConfig: List<ContentConfig>? = null

    @SerializedName("reverseConfig")
    @Json(name = "reverseConfig")
    var reverseConfig: List<ContentConfig>? = null

    /**
     * Stays null unless the JSON carries a tableConfig key.
     */
    @SerializedName("tableConfig")
    @Json(name = "tableConfig")
    var tableConfig: TableConfig? = null

    /**
     * 表格配置
     * showMore 显示更多
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class TableConfig {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Unlike the flags below, showCount starts as null, so a missing count can be told apart
         * from zero.
         */
        @SerializedName("showCount")
        @Json(name = "showCount")
        var showCount: Int? = null

        /**
         * The Boolean? type lets these three flags hold null even though each starts as false.
         */
        @SerializedName("showMore")
        @Json(name = "showMore")
        var showMore: Boolean? = false

        @SerializedName("enableHideView")
        @Json(name = "enableHideView")
        var enableHideView: Boolean? = false

        @SerializedName("useOwnDivideLine")
        @Json(name = "useOwnDivideLine")
        var useOwnDivideLine: Boolean? = false
    }

    /**
     * 内容配置 columnWidth：column宽度，contentType：内容类型, key:key, value:value
     * useJinrongti:是否使用金融体类型
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ContentConfig {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("columnWidth")
        @Json(name = "columnWidth")
        var columnWidth: String? = null

        @SerializedName("contentType")
        @Json(name = "contentType")
        var contentType: String? = null

        @SerializedName("key")
        @Json(name = "key")
        var key: String? = null

        @SerializedName("value")
        @Json(name = "value")
        var value: String? = null

        /**
         * Starts as false; the generated ContentConfig adapter keeps false when the key is absent
         * but stores null when the JSON value is null.
         */
        @SerializedName("useJinrongti")
        @Json(name = "useJinrongti")
        var useJinrongti: Boolean? = false
    }
}
