/*
 * Holds one log record (log type, request type, error code, message and extra text) for Gson to
 * serialize under the given JSON names.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.elk

import com.google.gson.annotations.SerializedName

data class DrawLineSynElkBean(
    @field:LogType
    val logType: String,
    @field:SerializedName("requestType")
    val requestType: String,
    @field:SerializedName("errorCode")
    var errorCode: Int = 0,
    @field:SerializedName("errorMsg")
    var errorMsg: String? = "",
    @field:SerializedName("other")
    var other: String = ""
)
