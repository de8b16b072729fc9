/*
 * Holds text styling for the two parts of a date selection, time and filter. Each part gives one
 * TextStyleModel for the date text and one for the title description, and every field may be null
 * when its key is absent from the JSON read by Gson or Moshi.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class DateSelectionStyleModel {

    @SerializedName("timeStyle")
    @Json(name = "timeStyle")
    var timeStyle: DateSelectionItemStyleModel? = null

    @SerializedName("filterStyle")
    @Json(name = "filterStyle")
    var filterStyle: DateSelectionItemStyleModel? = null

    /**
     * Shared shape for both timeStyle and filterStyle, so a change here affects both parts.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DateSelectionItemStyleModel {

        @SerializedName("date")
        @Json(name = "date")
        var date: TextStyleModel? = null

        @SerializedName("titleDesc")
        @Json(name = "titleDesc")
        var titleDesc: TextStyleModel? = null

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
