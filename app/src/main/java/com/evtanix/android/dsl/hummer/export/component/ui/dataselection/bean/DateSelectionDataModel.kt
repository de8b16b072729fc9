/*
 * Holds the two parts of a date-selection payload, a time part and a filter part. Gson and Moshi
 * read them from the same JSON keys, timeData and filterData, and either part stays null when its
 * key is absent.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class DateSelectionDataModel {

    @SerializedName("timeData")
    @Json(name = "timeData")
    var timeData: DateSelectionTimeDataModel? = null

    @SerializedName("filterData")
    @Json(name = "filterData")
    var filterData: DateSelectionFilterDataModel? = null

    companion object {
        // Hot-patch redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
