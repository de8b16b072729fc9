/*
 * Holds display settings for a block of text, readable by both Moshi and Gson through the paired
 * name annotations: the text under data, the layout and styling under style, plus a colour-format
 * flag and a line-spacing multiplier. The Moshi adapters start from a fresh instance and overwrite
 * only the keys present in the JSON, so the initial values below apply whenever a key is missing.
 */
package com.evtanix.hexinuilib.component.text

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class ExpandTextModel {
    @Json(name = "data")
    @SerializedName("data")
    var data: DataModel? = null

    @Json(name = "style")
    @SerializedName("style")
    var style: StyleModel? = null

    /**
     * Defaults to true, but an explicit JSON null replaces it with null, so callers must treat
     * null as a third case alongside false.
     */
    @Json(name = "isArgbColorFormat")
    @SerializedName("isArgbColorFormat")
    var isArgbColorFormat: Boolean? = true

    //该配置默认为1.2，当服务端下发时以服务端为准
    @Json(name = "lineSpacingMultiplier")
    @SerializedName("lineSpacingMultiplier")
    var lineSpacingMultiplier: Float? = 1.2f

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class StyleModel {
        @Json(name = "content")
        @SerializedName("content")
        var content: TextStyleModel? = null

        @Json(name = "ending")
        @SerializedName("ending")
        var ending: TextStyleModel? = null

        @Json(name = "limitLineCount")
        @SerializedName("limitLineCount")
        var limitLineCount: Int? = 0

        @Json(name = "leftAndRightMargin")
        @SerializedName("leftAndRightMargin")
        var leftAndRightMargin: Int? = 0

        @Json(name = "gravity")
        @SerializedName("gravity")
        var gravity: Int? = 0
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataModel {
        @Json(name = "content")
        @SerializedName("content")
        var content: String? = ""
    }
}
