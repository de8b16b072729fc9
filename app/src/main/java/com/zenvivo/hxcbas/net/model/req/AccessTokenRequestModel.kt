/*
 * Request body for the access-token call, serialized by Gson under snake_case keys. Platform, log
 * version and device info default to constants and Build.MODEL.
 */
package com.zenvivo.hxcbas.net.model.req

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * 获取accessToken 接口
 */
data class AccessTokenRequestModel(
        @SerializedName("app_key")
        val appKey: String,
        @SerializedName("app_version")
        val appVersion: String,
        @SerializedName("device_id")
        val deviceId: String,
        @SerializedName("platform_version")
        val platformVersion: String,
        @SerializedName("platform")
        val platform: String = "android",
        @SerializedName("log_version")
        val logVersion: String = "1.2.1",
        @SerializedName("device_info")
        val deviceInfo: String = Build.MODEL
) {
    /**
     * Construction throws IllegalArgumentException if any of the four supplied strings is empty or
     * whitespace. The defaulted fields are not checked.
     */
    init {
        require(appKey.isNotBlank()) { "App Key must not be blank" }
        require(appVersion.isNotBlank()) { "App Version must not be blank" }
        require(deviceId.isNotBlank()) { "Device Id must not be blank" }
        require(platformVersion.isNotBlank()) { "Platform Version must not be blank" }
    }
}
