package com.zenvivo.hxcbas.net.model.req

import android.os.Build
import com.google.gson.annotations.SerializedName

//{
//  "device_id": "xxx",
//  "app_key": "xxx",
//  "message":"xxx",
//  "sign": "xxx",
//  "platform": "android",
//  "platform_version": "8.0.2",
//  "device_info": "xxx"
//}
data class ErrorRequestModel(
    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("app_key")
    val appKey: String,

    @SerializedName("sign")
    val sign: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("platform_version")
    val platformVersion: String = Build.VERSION.RELEASE,   //Build.VERSION.RELEASE 系统版本

    @SerializedName("device_info")
    val deviceInfo: String = Build.MODEL    //手机型号
)
