/*
 * Holds title, key, ctrlId, downloadFileName and stockConfigFile as a mutable bean that Gson and
 * Moshi map from JSON keys of the same names. The four string properties default to empty and pass
 * every write through PatchProxy first. ctrlId defaults to -1 and is assigned directly.
 * DBTabModelJsonAdapter builds instances with the no-arg constructor and then assigns through
 * these setters.
 */
package com.evtanix.ifind.databrowser.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class DBTabModel {
    @SerializedName("title")
    @Json(name = "title")
    var title: String = ""
        set(value) {
            // When PatchProxy reports the call as supported, the setter returns before storing, so
            // the field keeps its previous value. key, downloadFileName and stockConfigFile use
            // the same guard.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 62221,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    @SerializedName("key")
    @Json(name = "key")
    var key: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 62222,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * There is no setter guard here, so assignments always land, and -1 remains when JSON omits
     * the key.
     */
    @SerializedName("ctrlId")
    @Json(name = "ctrlId")
    var ctrlId: Int = -1

    @SerializedName("downloadFileName")
    @Json(name = "downloadFileName")
    var downloadFileName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 62223,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    @SerializedName("stockConfigFile")
    @Json(name = "stockConfigFile")
    var stockConfigFile: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 62224,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        // Hotfix redirect consulted by the patchable setters
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
