/*
 * Holds one header item read from JSON: key, display name, value and an optional tip text, mapped
 * for both Gson and Moshi by the annotations on each property. The adapters show name and value,
 * treat a value equal to LOCK_TEXT as locked, and show a tip icon when tipValue is non-empty.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class TodayHeadItemConfig {
    
    @SerializedName("key")
    @Json(name = "key")
    var key: String = ""
        set(value) {
            val copyValue = value
            if (PatchProxy.proxy(arrayOf<Any?>(copyValue), this, changeQuickRedirect, false, 108991, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = copyValue
        }

    @SerializedName("name")
    @Json(name = "name")
    var name: String = ""
        set(value) {
            val copyValue = value
            if (PatchProxy.proxy(arrayOf<Any?>(copyValue), this, changeQuickRedirect, false, 108990, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = copyValue
        }

    @SerializedName("value")
    @Json(name = "value")
    var value: String = "--"
        set(value) {
            val copyValue = value
            if (PatchProxy.proxy(arrayOf<Any?>(copyValue), this, changeQuickRedirect, false, 108992, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = copyValue
        }

    @SerializedName("tipValue")
    @Json(name = "tipValue")
    var tipValue: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
