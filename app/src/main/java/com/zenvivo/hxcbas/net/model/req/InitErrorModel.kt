/*
 * Describes a Gson-serialized error body with default device_id, app_key and message values.
 */
package com.zenvivo.hxcbas.net.model.req

import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so outside code sees them only through serialization, equals and
 * toString.
 */
data class InitErrorModel(
    @SerializedName("device_id")
    private val deviceId: String = "init_id",

    @SerializedName("app_key")
    private val appKey: String = " ",

    @SerializedName("message")
    private val message: String = " "
)
