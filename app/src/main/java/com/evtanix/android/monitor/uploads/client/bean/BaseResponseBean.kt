package com.evtanix.android.monitor.uploads.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 监控服务端的通用应答：status_code 为 0 表示成功，data 为业务数据。
 * Kept from shrinking because Gson fills its fields reflectively.
 */
@Keep
class BaseResponseBean<T>(
    @SerializedName("status_code") val statusCode: Int = -1,
    @SerializedName("status_msg") val statusMessage: String? = null,
    @SerializedName("data") val data: T? = null
) {
    val isSuccess: Boolean
        get() = statusCode == 0
}
