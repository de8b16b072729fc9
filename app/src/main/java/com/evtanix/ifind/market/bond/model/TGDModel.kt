/*
 * Carries three nullable integer counters, tkn, gvn and trd, under the same JSON names for Gson
 * and Moshi, each starting at 0 rather than null; toString prints all three unless a PatchProxy
 * patch supplies the text.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class TGDModel {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The 0 default survives decoding only when the key is absent; an explicit JSON null replaces
     * it with null.
     */
    @Json(name = "tkn")
    @SerializedName("tkn")
    var tkn: Int? = 0
    @Json(name = "gvn")
    @SerializedName("gvn")
    var gvn: Int? = 0
    @Json(name = "trd")
    @SerializedName("trd")
    var trd: Int? = 0
    
    override fun toString(): String {
        var proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 71195, arrayOf(), String::class.java);
        if (proxy.isSupported) {
            return proxy.result as String;
        }
        return "tkn = $tkn, gvn = $gvn, trd = $trd"
    }
}
