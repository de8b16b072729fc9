/*
 * Carries one string payload for a request, which Gson writes under the base_info key and which is
 * filled through the overridden setContent.
 */
package com.evtanix.android.monitor.baseinfo.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.android.monitor.uploads.client.bean.RequestBean

@Keep
class BaseInfoRequestBean : RequestBean() {
    @SerializedName("base_info")
    private var baseInfo: String? = null

    override fun setContent(content: String?) {
        this.baseInfo = content
    }
}
