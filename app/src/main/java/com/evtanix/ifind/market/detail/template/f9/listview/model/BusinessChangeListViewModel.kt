/*
 * Models the style and payload of a business-change list, built on BaseListViewModel with Style as
 * its style type and Data as its data type. Each class and field carries both a Gson
 * SerializedName and a Moshi Json name with the same key, so either library maps the same JSON.
 * Data holds a list of BusinessListData rows plus paging values. Style groups text styles for row
 * titles and subtitles, a Content block of colors and sizes, and a list style. All fields are
 * mutable and nullable and are filled after construction by whichever JSON adapter reads them.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 业务变化列表
 *
 **/
@JsonClass(generateAdapter = true)
@KeepNotProguard
class BusinessChangeListViewModel : BaseListViewModel<BusinessChangeListViewModel.Style, BusinessChangeListViewModel.Data>() {

    /**
     * Styling applied to the rows; any key missing from the JSON leaves its field null.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Style {
        /**
         * 标题样式
         */
        @SerializedName("itemTitle")
        @Json(name = "itemTitle")
        var itemTitle: TextStyleModel? = null

        /**
         *  副标题样式
         */
        @SerializedName("itemSubtitle")
        @Json(name = "itemSubtitle")
        var itemSubtitle: TextStyleModel? = null

        /**
         *  item内容文本样式
         */
        @SerializedName("content")
        @Json(name = "content")
        var content: Content? = null

        /**
         * 列表样式
         */
        @SerializedName("listStyle")
        @Json(name = "listStyle")
        var listStyle: ListStyle? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Colors and sizes for the body text of a row. Colors are kept as strings, and nothing here
     * parses or checks them.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Content {

        // 字体颜色
        @SerializedName("contentColor")
        @Json(name = "contentColor")
        var contentColor: String? = null

        // 字体夜间色
        @SerializedName("contentDarkColor")
        @Json(name = "contentDarkColor")
        var contentDarkColor: String? = null

        // 字体大小
        @SerializedName("fontSize")
        @Json(name = "fontSize")
        var fontSize: Int? = 0

        // 最大显示行数
        @SerializedName("limitLineCount")
        @Json(name = "limitLineCount")
        var limitLineCount: Int? = fontSize

        /**
         * This is the left-side color set, held as strings like the other colors in Content. The
         * three right-prefixed fields below mirror it for the right side.
         */
        @SerializedName("leftTagTextColor")
        @Json(name = "leftTagTextColor")
        var leftTagTextColor: String? = null

        @SerializedName("leftTagBackgroundColor")
        @Json(name = "leftTagBackgroundColor")
        var leftTagBackgroundColor: String? = null

        @SerializedName("leftLightTextColor")
        @Json(name = "leftLightTextColor")
        var leftLightTextColor: String? = null

        @SerializedName("rightTagTextColor")
        @Json(name = "rightTagTextColor")
        var rightTagTextColor: String? = null

        @SerializedName("rightTagBackgroundColor")
        @Json(name = "rightTagBackgroundColor")
        var rightTagBackgroundColor: String? = null

        @SerializedName("rightLightTextColor")
        @Json(name = "rightLightTextColor")
        var rightLightTextColor: String? = null

        /**
         * Static PatchProxy hook for Content, exposed as a plain static field.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Payload type, which adds rows and paging values to what BaseData declares. page, pagesize
     * and total are kept as strings exactly as received, unlike the Int page in
     * BaseListViewModel.PageInfo, so any arithmetic needs a conversion first.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data : BaseData() {
        /**
         * Rows in the order of the JSON array. The field is null, not an empty list, when the key
         * is absent.
         */
        @SerializedName("list")
        @Json(name = "list")
        var list: List<BusinessListData>? = null
        @SerializedName("page")
        @Json(name = "page")
        var page: String? = null

        @SerializedName("pagesize")
        @Json(name = "pagesize")
        var pagesize: String? = null

        @SerializedName("total")
        @Json(name = "total")
        var total: String? = null

        /**
         * Static PatchProxy hook for Data, exposed as a plain static field.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * A single row: a title and subtitle, plus a left and a right column that each pair a tag with
     * its content.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class BusinessListData {
        /**
         * 标题内容
         */
        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        /**
         *  副标题内容
         */
        @SerializedName("subTitle")
        @Json(name = "subTitle")
        var subTitle: String? = null

        /**
         * 左侧内容
         */
        @SerializedName("leftContent")
        @Json(name = "leftContent")
        var leftContent: String? = null

        /**
         * 左侧title
         */
        @SerializedName("leftTag")
        @Json(name = "leftTag")
        var leftTag: String? = null

        /**
         * 右侧内容
         */
        @SerializedName("rightContent")
        @Json(name = "rightContent")
        var rightContent: String? = null

        /**
         * 右侧title
         */
        @SerializedName("rightTag")
        @Json(name = "rightTag")
        var rightTag: String? = null

        /**
         * Static PatchProxy hook for BusinessListData, exposed as a plain static field.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}
