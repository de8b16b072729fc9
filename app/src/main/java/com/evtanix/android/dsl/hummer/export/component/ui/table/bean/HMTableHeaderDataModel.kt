/*
 * Holds one table column's header settings, parsed from JSON, and turns them into rendering
 * decisions: whether the column can sort, which title width applies on the current device, and
 * which color int to use for content, sub-content and tags. Fields the JSON leaves out keep their
 * initial values: sizes and widths 0, sort type "none", one content line. The getters keep no
 * state of their own; each reads these fields, plus the app context for the device check.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HMTableHeaderDataModel {
    /**
     * Allowed sortType values; only NUMBER and STRING make canSort return true.
     */
    companion object {
        //不排序
        const val SORT_TYPE_NONE: String = "none"

        //前端使用number 排序
        const val SORT_TYPE_NUMBER = "number"

        //前端使用string 排序
        const val SORT_TYPE_STRING = "string"
    }

    /**
     * 表头字体大小
     */
    @Json(name = "headerFontSize")
    @SerializedName("headerFontSize")
    var headerFontSize: Float = 0F

    /**
     * 内容字体大小
     */
    @Json(name = "contentFontSize")
    @SerializedName("contentFontSize")
    var contentFontSize: Float = 0F

    /**
     * 内容字体最小大小
     */
    @Json(name = "contentFontMinSize")
    @SerializedName("contentFontMinSize")
    var contentFontMinSize: Float = 0F

    /**
     * 默认排序方式
     */
    @Json(name = "defaultSortMode")
    @SerializedName("defaultSortMode")
    var defaultSortMode: String? = null

    /**
     * 表头宽度
     */
    @Json(name = "titleWidth")
    @SerializedName("titleWidth")
    var titleWidth: Int = 0


    /**
     * ipad下表头宽度
     */
    @Json(name = "titleWidthPad")
    @SerializedName("titleWidthPad")
    var titleWidthPad: Int = 0


    /**
     * 字段排序类型none、 number, string 使用
     */
    @Json(name = "sortType")
    @SerializedName("sortType")
    var sortType: String? = SORT_TYPE_NONE


    /**
     * 内容颜色
     */
    @Json(name = "contentColor")
    @SerializedName("contentColor")
    var contentColor: String? = null


    /**
     * 内容颜色dark
     */
    @Json(name = "contentDarkColor")
    @SerializedName("contentDarkColor")
    var contentDarkColor: String? = null


    /**
     * 副内容颜色
     */
    @Json(name = "subContentColor")
    @SerializedName("subContentColor")
    var subContentColor: String? = null


    /**
     * 副内容颜色dark
     */
    @Json(name = "subContentDarkColor")
    @SerializedName("subContentDarkColor")
    var subContentDarkColor: String? = null


    /**
     * 内容标签颜色
     */
    @Json(name = "tagColor")
    @SerializedName("tagColor")
    var tagColor: String? = null


    /**
     * 内容标签颜色dark
     */
    @Json(name = "tagDarkColor")
    @SerializedName("tagDarkColor")
    var tagDarkColor: String? = null


    /**
     * 标题是否加粗
     */
    @Json(name = "titleBold")
    @SerializedName("titleBold")
    var titleBold: Boolean = false


    /**
     * 内容是否加粗
     */
    @Json(name = "contentBold")
    @SerializedName("contentBold")
    var contentBold: Boolean = false

    /**
     * 副标题字体样式
     */
    @Json(name = "subContentFontStyle")
    @SerializedName("subContentFontStyle")
    var subContentFontStyle: Int? = null

    /**
     * 主标题字体样式
     */
    @Json(name = "contentFontStyle")
    @SerializedName("contentFontStyle")
    var contentFontStyle: Int? = null


    /**
     * 内容行数
     */
    @Json(name = "contentNumberOfLine")
    @SerializedName("contentNumberOfLine")
    var contentNumberOfLine: Int = 1

    /**
     * 表头是否可以点击排序
     */
    fun canSort(): Boolean {
        // Exact, case-sensitive string equality, so null, "none", an unknown value or "Number" all
        // give false.
        return sortType == SORT_TYPE_NUMBER || sortType == SORT_TYPE_STRING
    }


    /**
     * Returns the pad width only when the device check reports a pad and titleWidthPad is
     * positive; otherwise it returns titleWidth, which may itself still be 0 if the JSON omitted
     * it.
     */
    fun getItemTitleWidth(): Int {
        val isIPad =
            AppProvider.isIpad(HXCommonContext.getAppContext())
        // Example: on a pad with titleWidthPad 0 and titleWidth 120, this check fails and the
        // result is 120.
        if (isIPad && titleWidthPad > 0) {
            return titleWidthPad
        }
        return titleWidth
    }

    /**
     * 获取内容颜色
     */
    fun getContentColor(value: String = ""): Int {
        // Passes value plus the light and dark content colors to CommonColorUtils, with
        // R.color.color_T1 as the fallback resource.
        return CommonColorUtils.getColor(
            value,
            contentColor,
            contentDarkColor,
            R.color.color_T1
        )
    }


    /**
     * 获取副内容颜色
     */
    fun getSubContentColor(value: String = ""): Int {
        // Same call shape as getContentColor, using the sub-content color pair and the same
        // color_T1 fallback.
        return CommonColorUtils.getColor(
            value,
            subContentColor,
            subContentDarkColor,
            R.color.color_T1
        )
    }


    /**
     * 获取标签颜色
     */
    fun getTagColor(value: String = ""): Int {
        // Tag colors fall back to R.color.color_T3 instead of color_T1.
        return CommonColorUtils.getColor(value, tagColor, tagDarkColor, R.color.color_T3)
    }

}
