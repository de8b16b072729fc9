/*
 * Contract for ContentLine and FreeHandLine: a width and extra key-point lists.
 */
package com.zenvivo.b2c.android.drawline.data.line

/**
 * 可以扩展关键点的画线
 */
sealed interface ExpandPointsLine {
    var expandWidth: Float

    var keyPoints2: MutableList<KeyPoint>

    val allKeyPoints: MutableList<KeyPoint>
}
