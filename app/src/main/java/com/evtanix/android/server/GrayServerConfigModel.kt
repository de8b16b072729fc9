/*
 * Holds the gray server configuration: a list of items, each pairing a switch key with server IPs.
 * Each item also has a serverInfoList that GrayServerManager fills from those IPs. Fields carry
 * both Moshi and Gson names, so either library maps the same JSON keys.
 */
package com.evtanix.android.server

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class GrayServerConfigModel {
    @Json(name = "items")
    @SerializedName("items")
    var items: List<Item>? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Item {
        @Json(name = "key")
        @SerializedName("key")
        var key: String? = null

        @Json(name = "ipList")
        @SerializedName("ipList")
        var ipList: List<String>? = null

        /**
         * Starts as an empty list instead of null, so GrayServerManager can clear and add to it
         * without null checks. On assignment, PatchProxy may take the call first; the value is
         * stored only when it does not.
         */
        var serverInfoList = com.evtanix.ifind.tool.data.List()
            get() {
                return field
            }
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 43143, arrayOf<Class<*>>(com.evtanix.ifind.tool.data.List::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
