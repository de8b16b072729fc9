/*
 * Response model whose payload holds a single nullable shareUrl string. Gson and Moshi annotations
 * map the same JSON key, so either library can parse it.
 */
package com.evtanix.common.component.web.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @Description : 用于webview动态读取分享内容的使用
 **/
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ShareLimitModel: NewBaseResponseModel<ShareLimitModel.Data>(){
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * Stays null when the key is missing or holds JSON null.
         */
        @SerializedName("shareUrl")
        @Json(name = "shareUrl")
        var shareUrl: String? = null
    }
}
