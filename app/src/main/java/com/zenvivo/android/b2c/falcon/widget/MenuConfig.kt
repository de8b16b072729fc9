/*
 * Describes a menu as item definitions plus lists of item ids to show or hide, parsed from JSON.
 */
package com.zenvivo.android.b2c.falcon.widget

import androidx.annotation.Keep

import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken

@Keep
data class MenuConfig(
    var items: List<MenuItemCustom>?,
    /**
     * 要显示的项的id
     */
    var show: List<String>?,
    /**
     * 要隐藏的项的id
     */
    var hide: List<String>?,
) {
    companion object {

        @JvmStatic
        fun fromJson(json: String?): MenuConfig? {
            // Any parse failure yields null instead of throwing.
            return runCatching {
                HMGsonUtil.fromJson<MenuConfig>(json, object : TypeToken<MenuConfig>() {}.type)
            }.getOrNull()
        }
    }
}
