/*
 * Holds one plot's display settings. Gson fills them through the SerializedName keys, and fromJson
 * reads the same four keys from a JSONObject by hand.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class PlotOption(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("style")
    var style: String? = null,
    @SerializedName("line_width")
    var lineWidth: Int? = null,
    @SerializedName("plot_type")
    var plotType: String? = null,
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): PlotOption? {
            // A null object yields a null PlotOption rather than one whose fields are all null.
            if (jsonObject == null) {
                return null
            }

            val title = getString(jsonObject, "title")
            val style = getString(jsonObject, "style")
            // line_width is the only key read as an Int; the other three are read as strings.
            val lineWidth = getInt(jsonObject, "line_width")
            val plotType = getString(jsonObject, "plot_type")

            return PlotOption(
                title,
                style,
                lineWidth,
                plotType,
            )
        }
    }
}
