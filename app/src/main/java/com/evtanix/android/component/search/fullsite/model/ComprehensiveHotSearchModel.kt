/*
 * Models the hot-search response: the inherited data payload is a list of entries, each carrying
 * nullable keyword, seq and highLight strings. Every field is bound to one JSON key for both Gson
 * and Moshi, and each class asks Moshi for a generated adapter.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class ComprehensiveHotSearchModel : NewBaseResponseModel<List<ComprehensiveHotSearchModel.HotSearchModel>>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class HotSearchModel {
        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("keyword")
        @Json(name = "keyword")
        var keyword: String? = null

        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        @SerializedName("highLight")
        @Json(name = "highLight")
        var highLight: String? = null
    }
}
