/*
 * Models a response whose data is a list of per-day Bean entries, and each entry holds a date and
 * string flags for macro, stock, bond, future and fund. The annotations bind the same JSON keys
 * for both Gson and Moshi. The has* helpers turn each flag into a Boolean.
 */
package com.evtanix.android.component.economiccalendar.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ECDayStatusResponseModel : BaseResponseModel<MutableList<ECDayStatusResponseModel.Bean>>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Bean {

        companion object {
            /**
             * This is the only flag value that counts as set.
             */
            val TRUE = "1"
        }

        @SerializedName("date")
        @Json(name = "date")
        var date: String? = null

        @SerializedName("macro")
        @Json(name = "macro")
        var macro: String? = null

        @SerializedName("stock")
        @Json(name = "stock")
        var stock: String? = null

        @SerializedName("bond")
        @Json(name = "bond")
        var bond: String? = null

        @SerializedName("future")
        @Json(name = "future")
        var future: String? = null

        @SerializedName("fund")
        @Json(name = "fund")
        var fund: String? = null

        /**
         * This is an exact string comparison, so null, "0", "true" or " 1" all give false.
         */
        fun hasMacro(): Boolean  = TRUE == macro
        fun hasStock(): Boolean  = TRUE == stock
        fun hasBond(): Boolean   = TRUE == bond
        fun hasFuture(): Boolean = TRUE == future
        fun hasFund(): Boolean   = TRUE == fund
    }
}
