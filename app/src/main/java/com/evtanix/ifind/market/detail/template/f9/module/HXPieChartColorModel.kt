/*
 * Holds a pie chart color read from JSON by Gson or Moshi and turns its string into a color int
 * when asked. getColorInt returns null for a null or empty string. Otherwise it passes the text to
 * ColorUtils.parseColor, and that utility decides the accepted formats and what happens on bad
 * input.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HXPieChartColorModel {
    @SerializedName("color")
    @Json(name = "color")
    var color: String? = null

    // Parses the color string; null when it is empty
    fun getColorInt(): Int? {
        // A patch that claims this call supplies the result, which may itself be null.
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 77919, arrayOf<Class<*>>(), java.lang.Integer::class.java)
        if (result.isSupported) {
            return result.result as Int?
        }
        if (!TextUtils.isEmpty(color)) {
            return ColorUtils.parseColor(color)
        }
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
