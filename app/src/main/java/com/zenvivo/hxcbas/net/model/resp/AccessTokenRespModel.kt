/*
 * Gson-mapped response whose optional data block holds token, produce_id, sign and config_version
 * strings, each empty by default, beside inherited code and msg.
 */
package com.zenvivo.hxcbas.net.model.resp

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

class AccessTokenRespModel : BaseRespModel() {
    var data: AccessTokenData? = null

    @Keep
    class AccessTokenData {
        var token: String = ""
        @SerializedName("produce_id")
        var produceId: String = ""
        var sign: String = ""
        @SerializedName("config_version")
        var configVersion: String = ""
    }

}
