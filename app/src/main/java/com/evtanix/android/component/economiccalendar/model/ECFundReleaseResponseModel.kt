/*
 * Holds the server response for fund releases: a payload list of Bean entries, each with a fund
 * type and a count kept as text. Moshi codegen and Gson map JSON to the same property names
 * through the paired annotations. getNumberAsInt turns the count text into an Int for callers.
 */
package com.evtanix.android.component.economiccalendar.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The base class carries data, errno and error, with data typed as the list of Bean below.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ECFundReleaseResponseModel : BaseResponseModel<MutableList<ECFundReleaseResponseModel.Bean>>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Bean {

        @Json(name = "fundType")
        @SerializedName("fundType")
        var fundType: String? = null

        @Json(name = "number")
        @SerializedName("number")
        var number: String? = null

        /**
         * Null number gives 0, "12" gives 12, and text that is not a whole Int, such as "1.5",
         * throws NumberFormatException from toInt.
         */
        fun getNumberAsInt(): Int {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21007, arrayOf<Class<*>>(), Int::class.java)
            if (proxy.isSupported) {
                return proxy.result as Int
            }
            return number?.toInt() ?: 0
        }

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
