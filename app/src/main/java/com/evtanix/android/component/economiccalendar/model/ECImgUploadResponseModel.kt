/*
 * Describes the response to an image upload, whose data payload is a nullable Data object holding
 * a share URL. Moshi and Gson both bind the URL from the JSON key shareUrl.
 */
package com.evtanix.android.component.economiccalendar.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 图片上传返回链接
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ECImgUploadResponseModel :BaseResponseModel<ECImgUploadResponseModel.Data?>() {
    /**
     * The base class's data is typed Data?, so callers must handle a response with no payload.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * Stays null when the response omits shareUrl.
         */
        @SerializedName("shareUrl")
        @Json(name = "shareUrl")
        var shareUrl: String? = null

        /**
         * Null unless assigned elsewhere; nothing in this class reads it.
         */
        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
