/*
 * Holds translation settings as a list of language options, each of which may nest its own
 * professional options of the same type.
 */
package com.evtanix.ifind.hxrecord.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@KeepNotProguard
@JsonClass(generateAdapter = true)
class TranslateSettingModel {

    /**
     * Each field carries both a Gson and a Moshi name so either library maps the same JSON key.
     */
    @SerializedName("language")
    @Json(name = "language")
    var language: ArrayList<BaseModel>? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class BaseModel {
        @SerializedName("key")
        @Json(name = "key")
        var key: String? = null
        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null
        /**
         * 是否选中
         */
        @SerializedName("selected")
        @Json(name = "selected")
        var selected: Boolean = false
        /**
         * Nested options reuse BaseModel, so settings can form a tree.
         */
        @SerializedName("professional")
        @Json(name = "professional")
        var professional: ArrayList<BaseModel>? = null
        @SerializedName("requestKey")
        @Json(name = "requestKey")
        var requestKey: String? = null
    }
}
