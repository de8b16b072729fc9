/*
 * Gson-mapped response envelope holding a status code, a typed data payload and a status message.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

/**
 * 基础数据返回实体
 */
internal data class GmsBaseBodyModel<T>(
    @SerializedName("status_code")
    var statusCode: Int? = null,
    @SerializedName("data")
    var data: T? = null,
    @SerializedName("status_msg")
    var statusMsg: String? = null
) {
    /**
     * Only a status code of 0 counts as success, so a null code fails.
     */
    fun isSuccess() : Boolean{
        return this.statusCode == 0
    }
}
