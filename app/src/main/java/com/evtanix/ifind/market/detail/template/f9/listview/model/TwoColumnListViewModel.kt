/*
 * Declares the style and data shapes of a two-column list model. Every class carries both Gson
 * SerializedName and Moshi Json annotations under the same key, so either library maps the same
 * payload. Style groups per-part text styles built on TextStyleModel. Data holds paging strings
 * and a list of TwoColumnListData rows. Each row has label and content text with optional size,
 * style and colour, and contentColorStr and labelColorStr turn the marker "stockColor" into red or
 * green according to the sign of that row's own text.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Binds BaseListViewModel's style and data type parameters to the Style and Data classes nested
 * below.
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class TwoColumnListViewModel : BaseListViewModel<TwoColumnListViewModel.Style, TwoColumnListViewModel.Data>() {

    /**
     * 样式数据[Style]
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Style {

        @SerializedName("listStyle")
        @Json(name = "listStyle")
        var listStyle: ListStyle? = null

        /**
         *  内容样式
         */
        @SerializedName("content")
        @Json(name = "content")
        var content: ContentTextStyleModel? = null

        /**
         *  二级文案
         */
        @SerializedName("label")
        @Json(name = "label")
        var label: LabelTextStyleModel? = null

        @SerializedName("ending")
        @Json(name = "ending")
        var ending: EndingTextStyleModel? = null

        /**
         * This is nullable but starts at 0, so code that reads it must handle both null and 0.
         */
        @SerializedName("limitLineCount")
        @Json(name = "limitLineCount")
        var limitLineCount: Int? = 0

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class EndingTextStyleModel : TextStyleModel() {
        @SerializedName("openTitle")
        @Json(name = "openTitle")
        var openTitle: String? = null

        /**
         * 点击颜色
         */
        @SerializedName("clickColor")
        @Json(name = "clickColor")
        var clickColor: String? = ""

        /**
         * 深色模式点击颜色
         */
        @SerializedName("darkClickColor")
        @Json(name = "darkClickColor")
        var darkClickColor: String? = ""

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class LabelTextStyleModel : TextStyleModel() {
        /**
         * Starts at 0f and may be null; no range is checked here.
         */
        @SerializedName("proportion")
        @Json(name = "proportion")
        var proportion: Float? = 0f

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ContentTextStyleModel : TextStyleModel() {
        @SerializedName("align")
        @Json(name = "align")
        var align: Int? = 0

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * View数据[data]
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)

    class Data : BaseListViewModel.BaseData() {
        /**
         * total, page and pagesize are kept as the strings received; nothing here parses them into
         * numbers.
         */
        @SerializedName("total")
        @Json(name = "total")
        var total: String? = null

        @SerializedName("page")
        @Json(name = "page")
        var page: String? = null

        @SerializedName("pagesize")
        @Json(name = "pagesize")
        var pagesize: String? = null

        /**
         * Each element is one displayed row; the type allows the list to be null or empty.
         */
        @SerializedName("list")
        @Json(name = "list")
        var list: List<TwoColumnListData>? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * One row: label and content each have their own text, size, style and colour, and the
     * labelColorStr and contentColorStr getters give the colour to display.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class TwoColumnListData {

        /**
         *  二级标题文案
         */
        @SerializedName("label")
        @Json(name = "label")
        var label: String? = null

        /**
         *  二级标题文案字体大小
         */
        @SerializedName("labelFontSize")
        @Json(name = "labelFontSize")
        var labelFontSize: Int? = null

        /**
         *  二级标题文案字体样式
         */
        @SerializedName("labelFontStyle")
        @Json(name = "labelFontStyle")
        var labelFontStyle: Int? = 0

        /**
         *  二级标题文案颜色，传入stockColor 根据涨跌幅显示红绿色
         */
        @SerializedName("labelColor")
        @Json(name = "labelColor")
        var labelColor: String? = null

        /**
         *  内容文案
         */
        @SerializedName("content")
        @Json(name = "content")
        var content: String? = null

        /**
         *  内容文案字体大小
         */
        @SerializedName("contentFontSize")
        @Json(name = "contentFontSize")
        var contentFontSize: Int? = null

        /**
         *  内容文案字体样式
         */
        @SerializedName("contentFontStyle")
        @Json(name = "contentFontStyle")
        var contentFontStyle: Int? = null

        /**
         *  内容文案颜色，传入stockColor 根据涨跌幅显示红绿色
         */
        @SerializedName("contentColor")
        @Json(name = "contentColor")
        var contentColor: String? = null
        /**
         * 跳转
         */
        @SerializedName("jump")
        @Json(name = "jump")
        var jump: LinkedTreeMap<String, Any>? = null

        /**
         * Returns contentColor unchanged unless it equals "stockColor", in which case the colour
         * comes from the sign of content. For example, "stockColor" with content "-2.31%" gives
         * GREEN, while "stockColor" with content null gives null.
         */
        val contentColorStr: String?
            get() {
                // When PatchProxy reports support, its result replaces the getter's own logic;
                // labelColorStr and getColorByStockColor have the same guard.
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77861,
                        arrayOf<Class<*>>(), String::class.java)
                if (proxyResult.isSupported) {
                    return proxyResult.result as String?
                }
                return when (contentColor) {
                    "stockColor" -> content?.let { getColorByStockColor(it) }
                    else -> contentColor
                }
            }

        /**
         * Applies the same rule as contentColorStr, but to labelColor and the label text.
         */
        val labelColorStr: String?
            get() {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77862,
                        arrayOf<Class<*>>(), String::class.java)
                if (proxyResult.isSupported) {
                    return proxyResult.result as String?
                }
                return when (labelColor) {
                    "stockColor" -> label?.let { getColorByStockColor(it) }
                    else -> labelColor
                }
            }

        /**
         * Maps a signed text to a colour. A single leading "-" gives GREEN, a leading "+" or a
         * value accepted by CommonColorUtils.isPositiveNumber gives RED, and anything else gives
         * null. Examples: "-0.5" gives GREEN and "+1.2%" gives RED. "--" is kept out of the green
         * branch, so it is red only if isPositiveNumber accepts it.
         */
        private fun getColorByStockColor(value: String = ""): String? {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 77863,
                    arrayOf<Class<*>>(String::class.java), String::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as String?
            }
            return when {
                value.startsWith("-") && !value.startsWith("--") -> GREEN
                value.startsWith("+") || CommonColorUtils.isPositiveNumber(value) -> RED
                else -> null
            }
        }

        /**
         * Holds the patch hook plus the two hex colour strings that getColorByStockColor returns.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            /**
             * 红色
             */
            private const val RED = "#FF2436"
            /**
             * 绿色
             */
            private const val GREEN = "#07AB4B"
        }
    }
}
