/*
 * Holds divider settings as text: a height string, which ContainerView parses as a whole number,
 * and color strings for the dark and light themes. Any of them may be null, and each can be read
 * or replaced.
 */
package com.zenvivo.android.b2c.dslrender.components.view

data class Divider(
    private var height: String?,
    private var darkColor: String?,
    private var lightColor: String?
) {
    fun getHeightText(): String? {
        return height
    }

    fun getDarkThemeColor(): String? {
        return darkColor
    }

    fun getLightThemeColor(): String? {
        return lightColor
    }

    fun setDarkThemeColor(darkColor: String?) {
        this.darkColor = darkColor
    }

    fun setHeightText(height: String?) {
        this.height = height
    }

    fun setLightThemeColor(lightColor: String?) {
        this.lightColor = lightColor
    }
}
