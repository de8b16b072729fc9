/*
 * Horizontal line model, filled by Gson through the annotated keys or by fromJson from an org.json
 * object.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * 水平线
 */
data class HLine(
    /**
     * 对应y轴数值
     */
    @SerializedName("value")
    var value: Double? = null,

    /**
     * 此水平线的注释
     */
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("line_style")
    var lineStyle: String? = null,

    @SerializedName("line_width")
    var lineWidth: Int? = null,

    /**
     * 线的颜色
     */
    @SerializedName("color")
    var color: String? = null,
) {
    companion object {
        /**
         * Missing or JSON-null keys become null fields, while present values are coerced, so a
         * line_width of 2.7 becomes 2 and a non-numeric value gives NaN or 0.
         */
        fun fromJson(jsonObject: JSONObject?): HLine? {
            if (jsonObject == null) {
                return null
            }

            return HLine(
                value = getDouble(jsonObject, "value"),
                title = getString(jsonObject, "title"),
                lineStyle = getString(jsonObject, "line_style"),
                lineWidth = getInt(jsonObject, "line_width"),
                color = getString(jsonObject, "color")
            )
        }
    }
}
