/*
 * Models a paged industry search response: the inherited data payload wraps a list of
 * SearchIndustryResultItemModel results together with page, pageSize, total and totalPages
 * counters. Each field is bound to one JSON key for both Gson and Moshi, and Moshi gets a
 * generated adapter for each class.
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
class HotSearchIndustryResponseModel : NewBaseResponseModel<HotSearchIndustryResponseModel.Data>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("items")
        @Json(name = "items")
        var items: List<SearchIndustryResultItemModel>? = null

        /**
         * The counters are non-null Ints starting at 0, so a fresh instance reads 0 until a value
         * is set.
         */
        @SerializedName("page")
        @Json(name = "page")
        var page: Int = 0

        @SerializedName("pageSize")
        @Json(name = "pageSize")
        var pageSize: Int = 0

        @SerializedName("total")
        @Json(name = "total")
        var total: Int = 0

        @SerializedName("totalPages")
        @Json(name = "totalPages")
        var totalPages: Int = 0
    }
}
