/*
 * Describes the pie chart's styling as parsed from JSON: slice colors, header title style,
 * centre-hole content, per-row list styles and the list's maximum height. Gson and Moshi use the
 * same key names, and every field is nullable except the row width ratio.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

/**
 *  饼图配置相关
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class HXPieChartStyleModel {

    /**
     * 饼图分区颜色配置
     */
    @SerializedName("colors")
    @Json(name = "colors")
    var colors: ArrayList<HXPieChartColorModel>? = null

    /**
     * 顶部标题样式配置
     *
     */
    @SerializedName("headerTitle")
    @Json(name = "headerTitle")
    var headerTitle: TextStyleModel? = null

    /**
     * 饼图圆孔配置
     *
     */
    @SerializedName("holeContent")
    @Json(name = "holeContent")
    var holeContent: HXPieChartHoleModel? = null

    /**
     * 列表配置
     *
     */
    @SerializedName("list")
    @Json(name = "list")
    var list: ArrayList<ListTextStyleModel>? = null


    /**
     * 饼图列表控件最大高度
     */
    @SerializedName("listMaxHeight")
    @Json(name = "listMaxHeight")
    var listMaxHeight: String? = null


    /**
     * Row style for the list; it extends TextStyleModel and adds widthRatio on top of the
     * inherited text fields.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class ListTextStyleModel : TextStyleModel() {

        /**
         * Defaults to 0f; unlike the nullable fields above, it has no null state.
         */
        @SerializedName("widthRatio")
        @Json(name = "widthRatio")
        var widthRatio: Float = 0f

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
