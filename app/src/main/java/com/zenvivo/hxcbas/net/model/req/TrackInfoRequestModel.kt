/*
 * Request body for Gson, where msgEncrypt, produceId, queueId and sendTime are written under
 * snake_case keys, and a default Gson leaves out a null token, produceId or sign.
 */
package com.zenvivo.hxcbas.net.model.req

import com.google.gson.annotations.SerializedName

data class TrackInfoRequestModel(
    @SerializedName("msg_encrypt")
    val msgEncrypt: String,

    val token: String?,
    @SerializedName("produce_id")
    val produceId: String?,
    @SerializedName("queue_id")
    val queueId: Int,

    val sign: String?,
    @SerializedName("send_time")
    val sendTime: Long
)
