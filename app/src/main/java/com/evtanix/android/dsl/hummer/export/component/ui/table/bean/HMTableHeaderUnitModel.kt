/*
 * Holds one table header unit's settings: columnNum, headerAppendStr and contentCoefficient. Each
 * has the same JSON key for Moshi (@Json) and for Gson (@SerializedName).
 * @JsonClass(generateAdapter = true) points Moshi to the dedicated
 * HMTableHeaderUnitModelJsonAdapter.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class HMTableHeaderUnitModel {
    @Json(name = "columnNum")
    @SerializedName("columnNum")
    var columnNum = 0

    @Json(name = "headerAppendStr")
    @SerializedName("headerAppendStr")
    var headerAppendStr: String = ""
        set(value) {
            // When a patch reports support for this setter, the assignment below is skipped and
            // the property keeps its old value.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 40241, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    @Json(name = "contentCoefficient")
    @SerializedName("contentCoefficient")
    var contentCoefficient: String = "1"
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 40242, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        // Hot-patch hook: when a patch is installed, calls are redirected through it
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
