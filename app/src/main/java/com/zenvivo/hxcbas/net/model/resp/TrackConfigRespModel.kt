/*
 * Gson-mapped response whose optional data block holds ak, batch_size, buffer_s and
 * config_version; batch size defaults to 20 and buffer to 10.
 */
package com.zenvivo.hxcbas.net.model.resp

import com.google.gson.annotations.SerializedName

class TrackConfigRespModel : BaseRespModel() {
    var data: TrackConfigData? = null

    class TrackConfigData {
        var ak: String = ""
        @SerializedName("batch_size")
        var batchSize: Int = 20
        @SerializedName("buffer_s")
        var bufferS: Int = 10
        @SerializedName("config_version")
        var configVersion: String = ""
    }
}
