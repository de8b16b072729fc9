/*
 * Holds the configuration for the overview detail list. Gson reads it through @SerializedName and
 * Moshi through @Json, and both use the same key for each field. The top level carries a list of
 * tabs and a tracking string. Each OverviewDetailTab describes one tab: its title, request fields,
 * column headers, sort state and layout ids, with child tabs nested through items. Both classes
 * keep a no-argument constructor, so the field initializers below provide the defaults a parser
 * starts from.
 */
package com.evtanix.ifind.market.first.page.overviewdetailhq

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 总览明细列表配置模型
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class OverviewDetailHQConfigModel {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("tabs")
    @Json(name = "tabs")
    var tabs: List<OverviewDetailTab>? = null // tab页
    @SerializedName("cbas")
    @Json(name = "cbas")
    var cbas: String? = null // 总览明细列表埋点

    /**
     * One tab's settings. The same type is reused for its children, so a tab tree can nest to any
     * depth.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class OverviewDetailTab {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null // tab页标题
        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null
        @SerializedName("json")
        @Json(name = "json")
        var json: String? = null // 详情列表描述对象json字符串
        var jsonData: String? =
            null
        /**
         * Child tabs of the same type; this is null when the key is absent, not an empty list.
         */
        @SerializedName("items")
        @Json(name = "items")
        var items: List<OverviewDetailTab>? = null
        @SerializedName("key")
        @Json(name = "key")
        var key: String? = null
        /**
         * Defaults to 2 when the JSON omits the key, as long as the parser starts from the
         * constructor's initializers.
         */
        @SerializedName("fixCountLineType")
        @Json(name = "fixCountLineType")
        var fixCountLineType = 2 // 固定行数类型
        @SerializedName("frameId")
        @Json(name = "frameId")
        var frameId = 0 //列表样式id
        @SerializedName("reqIds")
        @Json(name = "reqIds")
        var reqIds: List<Int>? = null //表头名称请求字段
        @SerializedName("reqHeads")
        @Json(name = "reqHeads")
        var reqHeads: List<String>? = null //表头名称
        @SerializedName("canSortValues")
        @Json(name = "canSortValues")
        var canSortValues: BooleanArray? = null //是否可排序
        @SerializedName("columnWidth")
        @Json(name = "columnWidth")
        var columnWidth: String? = null //默认列表内容宽度
        @SerializedName("fixWidth")
        @Json(name = "fixWidth")
        var fixWidth: String? = null //默认header宽度
        @SerializedName("sortable")
        @Json(name = "sortable")
        var isSortable = false //header是否可排序
        @SerializedName("ctrlId")
        @Json(name = "ctrlId")
        var ctrlId: Int? = null //控件Id
        @SerializedName("headerFixCustomView")
        @Json(name = "headerFixCustomView")
        var headerFixCustomView = false //列表是否自定义头部
        @SerializedName("reqStr")
        @Json(name = "reqStr")
        var reqStr: String? = null //请求串
        @SerializedName("supportRestore")
        @Json(name = "supportRestore")
        var supportRestore = false //是否支持还原
        @SerializedName("templateId")
        @Json(name = "templateId")
        var templateId = 0
        @SerializedName("template")
        @Json(name = "template")
        var template: String? = null
        @SerializedName("pageId")
        @Json(name = "pageId")
        var pageId = 0
        @SerializedName("jsonPath")
        @Json(name = "jsonPath")
        var jsonPath: String? = null
        /**
         * The defaults are -1 for the sort id and 0 for the order; these hold until the JSON
         * supplies values.
         */
        @SerializedName("sortId")
        @Json(name = "sortId")
        var sortId = -1 //排序id
        @SerializedName("sortOrder")
        @Json(name = "sortOrder")
        var sortOrder = 0 //排序顺序
        @SerializedName("cbas")
        @Json(name = "cbas")
        var cbas: String? = null // 板块cbas埋点
        @SerializedName("pageCbas")
        @Json(name = "pageCbas")
        var pageCbas: String? = null // 板块详情列表cbas埋点
        @SerializedName("marketId")
        @Json(name = "marketId")
        var marketId: String? = null // 市场marketId
        @SerializedName("headerFixViewResName")
        @Json(name = "headerFixViewResName")
        var headerFixViewResName //固定header的view资源名
                : String? = null

        /**
         * No-argument constructor, so a parser can create the object first and then assign each
         * var.
         */
        constructor()
    }

    constructor()
}
