/*
 * Declares the radio news response, whose payload is a nullable list of RadioNewsModel entries,
 * and the entry class itself. Each entry property is a nullable string carrying the same key for
 * Gson's @SerializedName and Moshi's @Json, so either library maps the same JSON.
 */
package com.evtanix.android.component.newfirstpage.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class RadioNewsResponseModel : NewBaseResponseModel<List<RadioNewsResponseModel.RadioNewsModel>?>() {

    @Keep
    @JsonClass(generateAdapter = true)
    class RadioNewsModel {
        @SerializedName("contentType")
        @Json(name = "contentType")
        var contentType: String? = null

        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null

        @SerializedName("source")
        @Json(name = "source")
        var source: String? = null

        @SerializedName("timeStamp")
        @Json(name = "timeStamp")
        var timeStamp: String? = null

        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName("url")
        @Json(name = "url")
        var url: String? = null
    }
}
