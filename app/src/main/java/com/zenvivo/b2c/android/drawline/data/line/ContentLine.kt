/*
 * Gives text annotations an extra key-point list and a width set by charCount, which
 * getContentAfterClip uses as its clipping limit.
 */
package com.zenvivo.b2c.android.drawline.data.line

import android.graphics.Paint

/**
 * 内容文字
 */
class ContentLine :
    BaseTextLine(), ExpandPointsLine {
    override var keyPoints2: MutableList<KeyPoint> = mutableListOf()
    override val allKeyPoints: MutableList<KeyPoint>
        get() {
            val list = mutableListOf<KeyPoint>()
            list.addAll(keyPoints2)
            if (keyPoints.isNotEmpty()) {
                list.add(keyPoints[0])
            }
            return list
        }

    override var expandWidth: Float = 0f
    override fun getMaxTextWidth(paint: Paint, text: String): Int {
        if (this.charCount != NO_VALUE && this.content.isNotEmpty()) {
            // Computed once and then cached, so charCount 5 with a 14 px character gives 70, and
            // later paint changes do not update it.
            if (this.expandWidth == 0f) {
                this.expandWidth = paint.measureText("字") * this.charCount
            }
            return this.expandWidth.toInt()
        }
        return super.getMaxTextWidth(paint, text)
    }
}
