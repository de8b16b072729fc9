/*
 * Generic Gson envelope for backend replies, with data typed by T; isSuccess treats only
 * status_code 0 as success.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network

import com.google.gson.annotations.SerializedName

/**
 * 后端返回结果的基础类型
 */
data class BaseResponse<T>(
    @SerializedName("status_code")
    var code: Int,

    @SerializedName("status_msg")
    var msg: String,

    @SerializedName("data")
    var data: T
) {
    fun isSuccess(): Boolean {
        return code == 0
    }
}
