/*
 * Holds an image's URL, a second URL named darkImageUrl, and integer width and height. Gson and
 * Moshi read them under the same JSON key names, and Moshi uses a generated adapter.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HMTableImageStyleModel {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Json(name = "imageUrl")
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Json(name = "darkImageUrl")
    @SerializedName("darkImageUrl")
    var darkImageUrl: String? = null

    /**
     * Both sizes start at 0, and that value stays whenever the JSON leaves the key out.
     */
    @Json(name = "imageWidth")
    @SerializedName("imageWidth")
    var imageWidth = 0

    @Json(name = "imageHeight")
    @SerializedName("imageHeight")
    var imageHeight = 0
}
