/*
 * Models a response whose data is a list of Bean entries. Each entry carries four nullable string
 * fields, hqcode, thscode, name and bonus, bound to JSON keys of the same name for both Gson and
 * Moshi.
 */
package com.evtanix.android.component.economiccalendar.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ECFundBonusResponseModel : BaseResponseModel<MutableList<ECFundBonusResponseModel.Bean>>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Bean {

        @SerializedName("hqcode")
        @Json(name = "hqcode")
        var hqcode: String? = null

        @SerializedName("thscode")
        @Json(name = "thscode")
        var thscode: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        /**
         * The bonus value is stored as raw text with no numeric parsing, so callers must convert
         * it themselves and handle null.
         */
        @SerializedName("bonus")
        @Json(name = "bonus")
        var bonus: String? = null

    }
}
