/*
 * Holds four nullable lists that Gson and Moshi fill from matching JSON keys: three lists of
 * booleans and one list of strings. CBondTableDataModel carries this model as its listClick field.
 * Each list starts null and stays null when its key is missing.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ListClickModel {
    @SerializedName("clickable")
    @Json(name = "clickable")
    var clickable: ArrayList<Boolean>? = null

    @SerializedName("endText")
    @Json(name = "endText")
    var endText: ArrayList<String>? = null

    @SerializedName("judgeClickTextLength")
    @Json(name = "judgeClickTextLength")
    var judgeClickTextLength: ArrayList<Boolean>? = null

    @SerializedName("showEndText")
    @Json(name = "showEndText")
    var showEndText: ArrayList<Boolean>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
