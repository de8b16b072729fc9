/*
 * Holds one text style, with light and dark color strings, a font size and a numeric font style,
 * that Gson and Moshi both bind under the same JSON keys. clone copies all four values into a new
 * instance, and getFontSizeValue turns an unset size into a usable one. Each method first asks
 * PatchProxy, and a supported patch result replaces the method body.
 */
package com.evtanix.hexinuilib.component.text

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
open class TextStyleModel {
    /**
     * A missing key leaves the empty-string default, because the generated Moshi adapter only
     * overwrites fields whose keys appeared.
     */
    @SerializedName("color")
    @Json(name = "color")
    var color: String? = ""

    @SerializedName("darkColor")
    @Json(name = "darkColor")
    var darkColor: String? = ""

    @SerializedName("fontSize")
    @Json(name = "fontSize")
    var fontSize: Int? = 0

    @SerializedName("fontStyle")
    @Json(name = "fontStyle")
    var fontStyle: Int? = 0

    /**
     * String and Int values are immutable, so the copy shares no mutable state with this instance.
     */
    fun clone(): TextStyleModel {
        val patch = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,56698, arrayOf<Class<*>>(),TextStyleModel::class.java)
        if (patch.isSupported){
            return patch.result as TextStyleModel
        }
        val model = TextStyleModel()
        model.color = color
        model.darkColor = darkColor
        model.fontSize = fontSize
        model.fontStyle = fontStyle
        return model
    }

    /**
     * Returns the font size, or [defaultFontSize] when it is unset or zero.
     */
    fun getFontSizeValue(defaultFontSize: Int = 14): Int {
        val patch = PatchProxy.proxy(arrayOf(defaultFontSize),this,changeQuickRedirect,false,56697, arrayOf<Class<*>>(Int::class.java),Int::class.java)
        if (patch.isSupported){
            return patch.result as Int
        }
        // Zero counts as unset: fontSize 0 or null with the default 14 gives 14, while fontSize 16
        // gives 16. fontSize is a mutable property and can't be smart-cast, hence the !!.
        return if (fontSize == null || fontSize == 0) {
            defaultFontSize
        } else {
            fontSize!!
        }
    }

    companion object {
        /**
         * JvmField makes this a plain static field that Java code can assign directly.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
