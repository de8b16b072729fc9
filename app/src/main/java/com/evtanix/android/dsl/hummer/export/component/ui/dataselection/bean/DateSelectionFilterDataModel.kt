/*
 * Describes the filter part of a date selection: a title description, a list of filter items that
 * each carry a display title and a request parameter string, and the index of the item that starts
 * selected. Gson and Moshi read the same keys.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@KeepNotProguard
@JsonClass(generateAdapter = true)
class DateSelectionFilterDataModel {

    /**
     * Stays 0 when the key is absent, and nothing here checks that it falls within the bounds of
     * filters.
     */
    @SerializedName("defaultSelectIndex")
    @Json(name = "defaultSelectIndex")
    var defaultSelectIndex: Int = 0

    @SerializedName("titleDesc")
    @Json(name = "titleDesc")
    var titleDesc: String? = null

    @SerializedName("filters")
    @Json(name = "filters")
    var filters: ArrayList<FilterDataItem>? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class FilterDataItem {

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        /**
         * Kept as a plain string, with no format enforced.
         */
        @SerializedName("requestParameter")
        @Json(name = "requestParameter")
        var requestParameter: String? = null

        companion object {
            // Hot-patch redirect hook
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        // Hot-patch redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
