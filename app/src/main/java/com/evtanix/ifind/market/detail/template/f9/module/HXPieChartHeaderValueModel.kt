/*
 * Holds one header or value cell of the pie chart as a title string, mapped to the key "title" for
 * both Gson and Moshi and defaulting to an empty string.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HXPieChartHeaderValueModel {

        @SerializedName("title")
        @Json(name = "title")
        var title: String = ""
                set(value) {
                        // Every assignment is first offered to PatchProxy.proxy, and when that
                        // reports isSupported the stored title is left unchanged.
                        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 77929, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                                return
                        }
                        field = value
                }

        companion object{
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
        }
}
