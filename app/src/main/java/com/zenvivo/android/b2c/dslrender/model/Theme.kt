/*
 * Holds light and dark variants of one value.
 */
package com.zenvivo.android.b2c.dslrender.model

import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

data class Theme(
    @SerializedName("light")
    val light: String?,
    @SerializedName("dark")
    val dark: String?
) {
    /**
     * Returns null when the chosen variant is absent, without falling back to the other one.
     */
    fun resolve(): String? {
        return if (DSLRenderProvider.isDarkMode()) dark else light
    }
}
