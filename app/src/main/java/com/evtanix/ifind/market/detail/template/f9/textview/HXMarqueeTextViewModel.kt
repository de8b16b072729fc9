/*
 * Mirrors the marquee JSON
 * {"style":{"rate","marqueeType","text":{color,darkColor,fontSize,fontStyle,textAlignment}},"data":{"text"}}.
 * Each field carries matching Gson and Moshi names, so either library reads the same keys. The
 * Hummer wrapper parses it with Gson. Every field is a nullable String defaulting to null, so
 * absent keys stay null and the view falls back. Numeric values such as fontSize and fontStyle
 * arrive as strings and are converted by the view.
 */
package com.evtanix.ifind.market.detail.template.f9.textview

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 个股F9，跑马灯组件
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class HXMarqueeTextViewModel {
    @SerializedName("style")
    @Json(name = "style")
    var style: Style? = null

    @SerializedName("data")
    @Json(name = "data")
    var data: Data? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Style {
        @SerializedName("rate")
        @Json(name = "rate")
        var rate: String? = null

        /**
         * The view compares this against "continuous"; anything else, including null, means no
         * scrolling.
         */
        @SerializedName("marqueeType")
        @Json(name = "marqueeType")
        var marqueeType: String? = null

        @SerializedName("text")
        @Json(name = "text")
        var text: TextStyle? = null

        @JsonClass(generateAdapter = true)
        @KeepNotProguard
        class TextStyle {
            @SerializedName("color")
            @Json(name = "color")
            var color: String? = null

            @SerializedName("darkColor")
            @Json(name = "darkColor")
            var darkColor: String? = null

            /**
             * Read as dp via toFloat, so it must be numeric text such as "12".
             */
            @SerializedName("fontSize")
            @Json(name = "fontSize")
            var fontSize: String? = null

            /**
             * Converted with toInt before being passed to F9Utils.getTypeface.
             */
            @SerializedName("fontStyle")
            @Json(name = "fontStyle")
            var fontStyle: String? = null

            //字体对齐方式
            @SerializedName("textAlignment")
            @Json(name = "textAlignment")
            var textAlignment: String? = null
        }
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * The string displayed; when null the view shows an empty string.
         */
        @SerializedName("text")
        @Json(name = "text")
        var text: String? = null
    }
}
