/*
 * Carries pages and total as strings next to the data list inherited from BaseResponseModel, whose
 * element type is Bean. Every property names the same key in both a Gson SerializedName and a
 * Moshi Json annotation, so either library maps the same JSON. JsonClass with generateAdapter =
 * true asks Moshi codegen for the ECMacroscopicResponseModelJsonAdapter that reads and writes this
 * class.
 */
package com.evtanix.android.component.economiccalendar.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class ECMacroscopicResponseModel : BaseResponseModel<MutableList<ECMacroscopicResponseModel.Bean>>() {

    /**
     * Held as a nullable String, so callers must parse it before any arithmetic and handle null or
     * non-numeric text.
     */
    @SerializedName("pages")
    @Json(name = "pages")
    var pages: String? = null

    @SerializedName("total")
    @Json(name = "total")
    var total: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each Bean is one list entry; every field is a nullable String, so keys missing from the JSON
     * simply stay null.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Bean {

        @SerializedName("position")
        @Json(name = "position")
        var position: String? = null
        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null
        @SerializedName("time")
        @Json(name = "time")
        var time: String? = null
        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null
        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null

        @SerializedName("importance")
        @Json(name = "importance")
        var importance: String? = null

        @SerializedName("previousValue")
        @Json(name = "previousValue")
        var previousValue: String? = null

        /**
         * The key is spelled foreastValue in both annotations and must match the incoming JSON
         * exactly; changing the spelling here would leave this field unfilled.
         */
        @SerializedName("foreastValue")
        @Json(name = "foreastValue")
        var foreastValue: String? = null

        @SerializedName("currentValue")
        @Json(name = "currentValue")
        var currentValue: String? = null

        @SerializedName("published")
        @Json(name = "published")
        var published: String? = null

        @SerializedName("reportPeriod")
        @Json(name = "reportPeriod")
        var reportPeriod: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        //是否已经公布
        fun isPublished():Boolean{
           // When the proxy supports this call, its Boolean replaces the local comparison.
           val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21020,
                 arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
           if (result.isSupported) {
              return result.result as Boolean
           }
           // True only for an exact match with the literal; null, an empty string or any other
           // wording, including extra whitespace, gives false.
           return published=="已公布"
        }
    }
}
