/*
 * Mutable holder for one custom-config record that keeps every value as a string, with the
 * companion listing the attribute key names.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline

/**
 * Fields default to empty strings except bKOpacity, which starts as "0.15"; unknownAttributes
 * starts as an empty map.
 */
data class DrawLineFileCustomConfig(
    var index: String = "",
    var isChecked: String = "",
    var scale: String = "",
    var bKColor: String = "",
    var bKOpacity: String = "0.15",
    val unknownAttributes: MutableMap<String, String> = mutableMapOf(),
) {
    companion object {
        const val CONFIG_NAME = "CustomConfig"
        const val INDEX_KEY = "Index"
        const val IS_CHECKED_KEY = "IsChecked"
        const val SCALE_KEY = "Scale"
        const val BK_COLOR_KEY = "BKColor"
        const val BK_OPACITY_KEY = "BKOpacity"
    }
}
