/*
 * Gson payload for one upload, with snake_case keys. os defaults to "android", and @Keep keeps the
 * fields through code shrinking.
 */
package com.evtanix.android.monitor.exceptionfile.sender.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ExceptionSendBean {

    @SerializedName("app_id")
    var appId: String? = null

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("os")
    var os: String? = "android"

    @SerializedName("content")
    var content: String? = null

}
