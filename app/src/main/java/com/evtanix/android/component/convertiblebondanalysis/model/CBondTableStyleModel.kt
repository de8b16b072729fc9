/*
 * Holds table header and list-style settings for a convertible bond table: a string-keyed map of
 * combined header models, an ordered list of header models and one list style model. Each field is
 * nullable and named for both Gson and Moshi. CBondTableStyleModelJsonAdapter fills the model on
 * the Moshi side and leaves any absent key null.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.google.gson.annotations.SerializedName
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList
import java.util.HashMap

@KeepNotProguard
@JsonClass(generateAdapter = true)
class CBondTableStyleModel {
    @SerializedName("combineHeaderDatas")
    @Json(name = "combineHeaderDatas")
    var combineHeaderDatas: HashMap<String, HMTableCombineHeaderDataModel>? = null

    @SerializedName("headerDatas")
    @Json(name = "headerDatas")
    var headerDatas: ArrayList<HMTableHeaderDataModel>? = null

    @SerializedName("listStyle")
    @Json(name = "listStyle")
    var listStyle: HMTableListStyleModel? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
