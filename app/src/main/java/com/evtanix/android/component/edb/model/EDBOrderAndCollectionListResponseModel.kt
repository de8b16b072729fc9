/*
 * Declares a response model whose data part holds two optional string lists, named for both Gson
 * and Moshi under the same keys.
 */
package com.evtanix.android.component.edb.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class EDBOrderAndCollectionListResponseModel : NewBaseResponseModel<EDBOrderAndCollectionListResponseModel.DataBean>(){

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DataBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        /**
         * Both lists default to null, so a response missing either key leaves that list null
         * rather than empty.
         */
        @SerializedName("collectedList")
        @Json(name = "collectedList")
        var collectedList: List<String>? = null

        @SerializedName("remindList")
        @Json(name = "remindList")
        var remindList: List<String>? = null
    }
}
