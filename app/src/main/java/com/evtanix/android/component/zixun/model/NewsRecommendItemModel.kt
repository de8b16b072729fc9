/*
 * Holds one recommended news item: an optional list of loosely typed maps under combination and an
 * optional parsed info object, both null by default. Gson and Moshi annotations keep the same key
 * names for both libraries.
 */
package com.evtanix.android.component.zixun.model

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
@KeepNotProguard
class NewsRecommendItemModel {
    @SerializedName("combination")
    @Json(name = "combination")
    var combination: ArrayList<LinkedTreeMap<String, Any>>? = null

    @SerializedName("info")
    @Json(name = "info")
    var info: NewsRecommendItemInfoModel? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
