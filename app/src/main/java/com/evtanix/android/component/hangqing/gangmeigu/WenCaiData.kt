/*
 * Gson maps the JSON keys "value", "id" and "color" onto three nullable fields, and a missing key
 * leaves its field null. The companion holds the Robust patch hook.
 */
package com.evtanix.android.component.hangqing.gangmeigu

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class WenCaiData(
    @SerializedName(value = "value")
    var value: String?,
    @SerializedName(value = "id")
    var id: String?,
    @SerializedName(value = "color")
    var color: Int?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
