/*
 * Gson model of a modify reply: status code, message, and data holding a version; absent fields
 * stay null.
 */
package com.zenvivo.android.config_cloud.impl

import com.google.gson.annotations.SerializedName

class ModifyResponse {

    @SerializedName("status_code")
    var statusCode: Int? = null

    @SerializedName("status_msg")
    var statusMsg: String? = null

    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("version")
        var version: Long? = null
    }
}
