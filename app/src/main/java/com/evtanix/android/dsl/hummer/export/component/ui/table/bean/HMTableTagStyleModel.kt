/*
 * Holds one tag's text style, with colour strings for the normal and dark variants, a font size
 * and a font style, under identical JSON names for Gson and Moshi. The JsonClass annotation makes
 * Moshi generate an adapter for this class.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.form.R
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HMTableTagStyleModel {

    @SerializedName("color")
    @Json(name = "color")
    var color: String? = null

    @SerializedName("darkColor")
    @Json(name = "darkColor")
    var darkColor: String? = null

    @SerializedName("fontSize")
    @Json(name = "fontSize")
    var fontSize: Float = 0f

    @SerializedName("fontStyle")
    @Json(name = "fontStyle")
    var fontStyle: Int? = null

    /**
     * Returns whatever CommonColorUtils.getColor gives for the caller's value, both stored colour
     * strings and the color_T3 resource.
     */
    fun getColor(value: String = ""): Int {
        return CommonColorUtils.getColor(value, color, darkColor, R.color.color_T3)
    }
}
