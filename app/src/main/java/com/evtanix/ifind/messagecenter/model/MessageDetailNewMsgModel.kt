/*
 * Response model whose data holds one messageCount string. SerializedName and Json both map the
 * same JSON key, so Gson and Moshi each read the field by that name.
 */
package com.evtanix.ifind.messagecenter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class MessageDetailNewMsgModel : NewBaseResponseModel<MessageDetailNewMsgModel.Data>(){

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("messageCount")
        @Json(name = "messageCount")
        var messageCount: String? = null

    }

}
