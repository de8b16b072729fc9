/*
 * Maps color keys to values for light and dark modes, parsed from theme JSON.
 */
package com.zenvivo.android.b2c.falcon.config

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.falcon.util.FalconLog

class ThemeConfig {

    @SerializedName("light")
    var light: Map<String, String>? = null
        private set

    @SerializedName("dark")
    var dark: Map<String, String>? = null
        private set

    /**
     * get color from theme config
     */
    fun getColor(isDark: Boolean, key: String): String? = if (isDark) {
        dark?.get(key)
    } else {
        light?.get(key)
    }

    companion object {

        private const val TAG = "ThemeConfig"

        const val THEME_FILE_NAME = "theme.json"

        /**
         * Only JsonSyntaxException is caught and turned into null. Other exceptions reach the
         * caller, unlike FalconConfig.parse, which catches every Exception.
         */
        fun parse(configStr: String?): ThemeConfig? {
            return try {
                Gson().fromJson(configStr, ThemeConfig::class.java)
            } catch (e: JsonSyntaxException) {
                FalconLog.getConfigLogger().e(
                    TAG,
                    "falconConfig parse exception,configStr={},e={}",
                    configStr, e
                )
                null
            }
        }
    }
}
