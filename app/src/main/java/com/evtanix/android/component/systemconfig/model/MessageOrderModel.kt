/*
 * Declares the response for a list of order messages: the class extends NewBaseResponseModel with
 * a List of Data, and each Data holds six nullable strings. Each field carries both a Gson
 * @SerializedName and a Moshi @Json with the same key, so both libraries map it alike.
 */
package com.evtanix.android.component.systemconfig.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class MessageOrderModel: NewBaseResponseModel<List<MessageOrderModel.Data>>() {

    /**
     * Every Data field starts as null, so a key missing from the JSON leaves that field null after
     * parsing.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data{
        @SerializedName("title")
        @Json(name = "title")
        var title: String?=null

        @SerializedName("content")
        @Json(name = "content")
        var content: String?=null

        @SerializedName("state")
        @Json(name = "state")
        var state: String?=null

        @SerializedName("checkifind")
        @Json(name = "checkifind")
        var checkifind: String?=null

        @SerializedName("messageType")
        @Json(name = "messageType")
        var messageType: String?=null

        @SerializedName("imageUrl")
        @Json(name = "imageUrl")
        var imageUrl: String?=null
    }
}
