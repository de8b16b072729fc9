/*
 * Formats a rise value for list display: chooses red, green or gray from its sign after dropping
 * one trailing percent sign, and adds a percent sign when the text lacks one.
 */
package com.evtanix.android.component.pankou.zhishu

import android.graphics.Color

object CustomListDataFormat {

    @JvmStatic
    fun colorForRise(rise: String?): Int {
        if (rise == null || rise.isEmpty()) {
            return Color.GRAY
        }

        // For example "-1.5%" becomes -1.5 and gives green, while text that does not parse as a
        // number gives gray.
        val value = (if (rise.endsWith("%")) rise.substring(0, rise.length - 1) else rise)
            .toDoubleOrNull() ?: return Color.GRAY

        return when {
            value > 0 -> Color.RED
            value < 0 -> Color.GREEN
            else -> Color.GRAY
        }
    }

    @JvmStatic
    fun appendPercent(rise: String?): String? {
        rise ?: return rise
        if (rise.endsWith("%")) {
            return rise
        }
        return "$rise%"
    }
}
