/*
 * Describes how an intercepted request is shown, as an alert by default, with title, content,
 * action and confirm-button text; Gson and Moshi both use the same JSON key names.
 */
package com.evtanix.ifind.tool.bean.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class RequestInterceptBean {

    @SerializedName("actionType")
    var actionType: String = "showAlert"

    @SerializedName("alertAction")
    var alertAction = ""

    @SerializedName("alertTitle")
    var alertTitle = "提示"

    @SerializedName("alertContent")
    var alertContent = ""

    @SerializedName("alertConfirmTitle")
    var alertConfirmTitle = ""

}
