/*
 * Holds a JSON payload with both Moshi and Gson mappings: every property pairs a @Json and a
 * @SerializedName annotation with the same key, so either library reads and writes the same shape.
 * The root splits into data, which holds a color block of paired left and right texts and a list
 * of description entries, and style, which holds a font size and color strings.
 */
package com.evtanix.hexinuilib.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class InvestRatingModel {
    @Json(name = "data")
    @SerializedName("data")
    var data: DataModel? = null

    /**
     * Defaults to true when the key is absent, but an explicit JSON null still sets it to null, so
     * readers must handle null.
     */
    @Json(name = "isArgbColorFormat")
    @SerializedName("isArgbColorFormat")
    var isArgbColorFormat: Boolean? = true

    @Json(name = "style")
    @SerializedName("style")
    var style: StyleModel? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class StyleModel{
        @Json(name = "fontSize")
        @SerializedName("fontSize")
        var fontSize: String? = "14"

        @Json(name = "colors")
        @SerializedName("colors")
        var colors: List<String>? = mutableListOf()
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DataModel{
        @Json(name = "colorBlock")
        @SerializedName("colorBlock")
        var colorBlock: ColorBlockModel? = null

        @Json(name = "desc")
        @SerializedName("desc")
        var desc: DescModel? = null
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ColorBlockModel{
        @Json(name = "leftText")
        @SerializedName("leftText")
        var leftText: String?=""

        @Json(name = "rightText")
        @SerializedName("rightText")
        var rightText: String?=""

        @Json(name = "leftMarkText")
        @SerializedName("leftMarkText")
        var leftMarkText: String?=""

        @Json(name = "rightMarkText")
        @SerializedName("rightMarkText")
        var rightMarkText: String?=""

        @Json(name = "leftMarkContent")
        @SerializedName("leftMarkContent")
        var leftMarkContent: String?=""

        @Json(name = "rightMarkContent")
        @SerializedName("rightMarkContent")
        var rightMarkContent: String?=""

        @Json(name = "leftMarkValue")
        @SerializedName("leftMarkValue")
        var leftMarkValue: String?=""

        @Json(name = "rightMarkValue")
        @SerializedName("rightMarkValue")
        var rightMarkValue: String?=""
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DescModel{
        @Json(name = "content")
        @SerializedName("content")
        var content: MutableList<Map<String, String>>? = mutableListOf()
    }

}
