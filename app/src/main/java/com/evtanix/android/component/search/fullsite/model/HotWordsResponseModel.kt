/*
 * Models the hot-words response, whose data payload is a list of Word entries, each holding one
 * nullable word string.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Description:热词响应Model
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class HotWordsResponseModel : BaseResponseModel<List<HotWordsResponseModel.Word>>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Word {
        @Json(name = "word")
        @SerializedName("word")
        var word: String? = null

        companion object {
            // Set by the Robust hot-fix runtime when a patch for this class is loaded.
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
