package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.form.R
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

/**
 * Both Gson and Moshi annotations name every field, so the JSON keys stay the same whichever
 * library parses this model.
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class HMTableCombineHeaderDataModel {

    /**
     * Null when the key is absent or explicitly null; callers must check before iterating.
     */
    @SerializedName("subHeaderDatas")
    @Json(name = "subHeaderDatas")
    var subHeaderDatas: ArrayList<HMTableHeaderDataModel>? = null

    @SerializedName("titleBackgroundColor")
    @Json(name = "titleBackgroundColor")
    var titleBackgroundColor: String? = null

    @SerializedName("titleColor")
    @Json(name = "titleColor")
    var titleColor: String? = null

    // Resolved color int for the configured value, with the default resource as fallback
    fun getTitleBackgroundColor(): Int {
        // The color string is passed twice and the first argument is empty; the color resource is
        // what applies when the string does not resolve.
        return CommonColorUtils.getColor("", titleBackgroundColor, titleBackgroundColor, R.color.common_content_divide_bg)
    }

    // Resolved color int for the configured value, with the default resource as fallback
    fun getTitleColor(): Int {
        return CommonColorUtils.getColor("", titleColor, titleColor, R.color.color_T2)
    }
}
