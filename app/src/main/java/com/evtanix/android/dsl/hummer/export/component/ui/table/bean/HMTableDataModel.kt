/*
 * Holds one table payload for JSON binding: two int counters that default to 0, plus nullable
 * lists, a map and a total that stay null until set.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import java.util.HashMap

@KeepNotProguard
@JsonClass(generateAdapter = true)
open class HMTableDataModel {
    /**
     * Each property carries matching Gson and Moshi names, so both libraries read and write the
     * same keys. Renaming one without the other would make the two formats diverge.
     */
    @SerializedName("currentPage")
    @Json(name = "currentPage")
    var currentPage = 0

    @SerializedName("headerTitles")
    @Json(name = "headerTitles")
    var headerTitles: ArrayList<String?>? = null

    @SerializedName("list")
    @Json(name = "list")
    var list: ArrayList<HMTableDataListValueModel?>? = null

    @SerializedName("sortIds")
    @Json(name = "sortIds")
    var sortIds: ArrayList<String?>? = null

    @SerializedName("startIndex")
    @Json(name = "startIndex")
    var startIndex = 0

    @SerializedName("subHeaderTitles")
    @Json(name = "subHeaderTitles")
    var subHeaderTitles: HashMap<String?, ArrayList<String?>?>? = null

    /**
     * Unlike currentPage and startIndex, total is nullable, so a missing total can be told apart
     * from zero.
     */
    @SerializedName("total")
    @Json(name = "total")
    var total: Int? = null
}
