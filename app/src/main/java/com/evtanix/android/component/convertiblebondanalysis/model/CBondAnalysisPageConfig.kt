/*
 * Holds the page's tab configuration as a nullable list of CBondAnalysisTabConfig. Both the Gson
 * and Moshi annotations map it from the same "tabs" key, and it stays null until set.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class CBondAnalysisPageConfig {
    @SerializedName("tabs")
    @Json(name = "tabs")
    var tabs: ArrayList<CBondAnalysisTabConfig>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
