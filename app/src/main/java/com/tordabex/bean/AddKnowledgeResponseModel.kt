/*
 * Response envelope whose data payload is the nested Data type holding one uid string; the
 * remaining response fields come from NewBaseResponseModel.
 */
package com.tordabex.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class AddKnowledgeResponseModel : NewBaseResponseModel<AddKnowledgeResponseModel.Data?>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * The Moshi and Gson annotations give the same key, so either library maps uid.
         */
        @Json(name = "uid")
        @SerializedName("uid")
        var uid: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? =
                null
        }
    }
}
