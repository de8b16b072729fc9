/*
 * Describes one configurable table column as the server sends it, mapped for both Gson and Moshi:
 * display name, unit text, data key, how to colour the value, a scale factor, whether and how to
 * format it, a tracking string and a sort id. The defaults apply to any field missing from the
 * JSON.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class TableConfigItemModel {
    /**
     * 数据说明
     */
    @SerializedName("name")
    @Json(name = "name")
    var name: String? = null

    /**
     * 单位文案
     */
    @SerializedName("unit")
    @Json(name = "unit")
    var unit: String? = null

    /**
     * key
     */
    @SerializedName("key")
    @Json(name = "key")
    var key: String? = null

    /**
     * 数据展示类型：1 展示红绿色
     */
    @SerializedName("showType")
    @Json(name = "showType")
    var showType: Int = 0

    /**
     * 数量级
     */
    @SerializedName("multiply")
    @Json(name = "multiply")
    var multiply: Float = 1f

    /**
     * 是否格式化
     */
    @SerializedName("format")
    @Json(name = "format")
    var format: Boolean = false

    /**
     * 小数点位数
     */
    @SerializedName("decimal")
    @Json(name = "decimal")
    var decimal: Int = 2

    /**
     * 埋点
     */
    @SerializedName("burryPoint")
    @Json(name = "burryPoint")
    var burryPoint: String? = null

    /**
     * 排序id
     */
    @SerializedName("sortId")
    @Json(name = "sortId")
    var sortId: String? = null

    /**
     * This field has no name annotation, so its JSON name is just the property name; it starts as
     * true.
     */
    var expanded: Boolean = true

    /**
     * This is true only when showType is 1; the default 0 gives false.
     */
    fun isSupportRedGreen(): Boolean {
        return showType == 1
    }
}
