/*
 * Holds nine nullable string settings, each annotated for both Moshi (@Json) and Gson
 * (@SerializedName) under the same key, so either library maps identical JSON names onto the same
 * field. @JsonClass(generateAdapter = true) lets Moshi pick up
 * DateSelectionTimeDataModelJsonAdapter for this class.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class DateSelectionTimeDataModel {

    companion object {
        // Robust hot-fix hook.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Every field starts as null, so a key missing from the JSON leaves its field null after the
     * Moshi adapter runs.
     */
    @Json(name = "choiceDateScene")
    @SerializedName("choiceDateScene")
    var choiceDateScene: String? = null

    @Json(name = "dateFormatStyle")
    @SerializedName("dateFormatStyle")
    var dateFormatStyle: String? = null

    /**
     * Date bounds and defaults are kept as raw strings; nothing in this class parses them or
     * checks them against dateFormatStyle.
     */
    @Json(name = "maxCanChoiceDate")
    @SerializedName("maxCanChoiceDate")
    var maxCanChoiceDate: String? = null

    @Json(name = "minCanChoiceDate")
    @SerializedName("minCanChoiceDate")
    var minCanChoiceDate: String? = null

    @Json(name = "defaultBeginDate")
    @SerializedName("defaultBeginDate")
    var defaultBeginDate: String? = null

    @Json(name = "defaultEndDate")
    @SerializedName("defaultEndDate")
    var defaultEndDate: String? = null

    @Json(name = "requestParameterBeginDateKey")
    @SerializedName("requestParameterBeginDateKey")
    var requestParameterBeginDateKey: String? = null

    @Json(name = "requestParameterEndDateKey")
    @SerializedName("requestParameterEndDateKey")
    var requestParameterEndDateKey: String? = null

    @Json(name = "titleDesc")
    @SerializedName("titleDesc")
    var titleDesc: String? = null
}
