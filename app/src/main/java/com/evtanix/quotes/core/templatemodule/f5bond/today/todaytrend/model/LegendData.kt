/*
 * Describes one legend entry of a chart: the key of the data it shows, its label, line style,
 * color and value text, plus permission, click and visibility settings. Fields read from JSON
 * carry both Gson and Moshi names, while visible, index, pickerItems, unit, tooltip and
 * displayName carry no name annotations. Three convenience constructors set growing subsets of the
 * fields, and the rest keep their declared initial values.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.squareup.moshi.Json

class LegendData {

    /**
     * 图表里需要展示的 数据 key
     */
    @SerializedName("legendKey")
    @Json(name = "legendKey")
    var legendKey: String? = null

    /**
     * 显示名称
     */
    @SerializedName("name")
    @Json(name = "name")
    var name: String? = null

    /**
     * The text the legend shows: set by the chart code when it labels a series itself (for
     * example "增长(亿)"); unset, it is the data's name.
     */
    var displayName: String? = null
        get() = field ?: name

    /**
     * 线条规则
     */
    @SerializedName("lineType")
    @Json(name = "lineType")
    var lineType: String? = null

    /**
     * Nullable, so a missing color stays null rather than becoming 0.
     */
    @SerializedName("lineColor")
    @Json(name = "lineColor")
    var lineColor: Int? = null

    /**
     * 需要显示的value
     */
    @SerializedName("value")
    @Json(name = "value")
    var value: String? = null

    /**
     * 数据权限类型
     */
    @SerializedName("authType")
    @Json(name = "authType")
    var authType: String? = null

    /**
     * 有无此数据权限
     */
    @SerializedName("hasAuth")
    @Json(name = "hasAuth")
    var hasAuth: Boolean? = null

    /**
     * 是否支持点击入口
     */
    @SerializedName("supportClick")
    @Json(name = "supportClick")
    var supportClick: Boolean? = true

    /**
     * Starts as true and changes only through the nine-argument constructor or a direct
     * assignment.
     */
    var visible = true

    var index: Int? = null

    var pickerItems: List<ExpandPopupWindowPickerView.Item>? = null

    var unit: String? = null

    /**
     * Leaves every field at its declared initial value: supportClick and visible true, the rest
     * null, so displayName also reads as null.
     */
    constructor()

    /**
     * 不含权限控制时的构造函数
     */
    constructor(name: String?, lineType: String?, lineColor: Int?, value: String?) {
        // Leaves legendKey, authType and hasAuth null and supportClick at its default true.
        this.name = name
        this.lineType = lineType
        this.lineColor = lineColor
        this.value = value
    }

    /**
     * Like the four-argument constructor but also sets authType and supportClick; legendKey and
     * hasAuth stay null.
     */
    constructor(
        name: String?,
        lineType: String?,
        lineColor: Int?,
        value: String?,
        authType: String?,
        supportClick: Boolean?
    ) {
        this.name = name
        this.lineType = lineType
        this.lineColor = lineColor
        this.value = value
        this.authType = authType
        this.supportClick = supportClick
    }

    /**
     * The only constructor that sets legendKey, hasAuth and visible.
     */
    constructor(
        legendKey: String?,
        name: String?,
        lineType: String?,
        lineColor: Int?,
        value: String?,
        authType: String?,
        hasAuth: Boolean?,
        supportClick: Boolean?,
        visible: Boolean
    ) {
        this.legendKey = legendKey
        this.name = name
        this.lineType = lineType
        this.lineColor = lineColor
        this.value = value
        this.authType = authType
        this.hasAuth = hasAuth
        this.supportClick = supportClick
        this.visible = visible
    }

    var tooltip: String? = null

    companion object {

        const val TYPE_ZERO = "0"

        const val TYPE_ONE = "1"

        const val TYPE_TWO = "2"

        const val KEY_CSI = "csi"

        const val KEY_CB = "cb"
    }
}
