/*
 * Holds a like count and its key together with the drawing sizes, colour, optional icon and
 * highlight state used to render one like marker.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.like

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Only num and agreeKey are in the primary constructor, so equals, hashCode and copy ignore every
 * drawing field below.
 */
data class Like(var num: Int = 0, var agreeKey: String? = null) {
    var textSize = 22f
    var color: Int = Color.RED
    var iconWidth = 32f
    var iconHeight = 32f
    var spacing = 8f
    var padding = 4f
    // Count label, capped at "X99+"
    var label = if (num < 100) "X$num" else "X99+"
    var icon: Bitmap? = null


    var highlighted: Boolean = false




}
