/*
 * Holds per-item display settings plus extra string attributes; duplicate builds a new instance
 * with its own map, so later edits to the copy's map leave the original untouched.
 */
package com.zenvivo.b2c.android.drawline.data.line

/**
 * 自定义配置
 */
data class CustomConfig(
    var index: Int = 0,
    var isChecked: Boolean = true,
    var scale: String = "",
    var bkColor: String = "",
    var bkOpacity: String = "",
    val unknownAttributes: MutableMap<String, String> = mutableMapOf()
) {
    companion object {
        const val DEFAULT_RATIO = 0.191
    }

    fun duplicate(): CustomConfig {
        val other = CustomConfig()
        other.index = index
        other.isChecked = isChecked
        other.scale = scale
        other.bkColor = bkColor
        other.bkOpacity = bkOpacity
        other.unknownAttributes.putAll(unknownAttributes)
        return other
    }
}
