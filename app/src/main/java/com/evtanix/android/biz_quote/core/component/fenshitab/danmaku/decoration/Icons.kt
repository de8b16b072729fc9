/*
 * Holds an optional left bitmap, a selected flag, and its size and spacing defaults.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.decoration

import android.graphics.Bitmap

data class Icons(var leftIcon: Bitmap?) {

    var selected = false
    var iconWidth = 40f
    var iconHeight = 40f
    var textPadding = 4F
    var textMargin = 8F

    fun getDefaultValue(): Float {
        return 0f
    }
}
