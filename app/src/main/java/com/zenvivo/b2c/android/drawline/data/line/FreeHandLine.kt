/*
 * Stores its points in keyPoints2; allKeyPoints always returns a new empty list, so it adds none.
 */
package com.zenvivo.b2c.android.drawline.data.line

/**
 * 签字笔/荧光笔，用户自定义的关键点列表
 */
class FreeHandLine : BaseLine(), ExpandPointsLine {
    override var keyPoints2: MutableList<KeyPoint> = mutableListOf()
    override var expandWidth: Float = 0f
    override val allKeyPoints: MutableList<KeyPoint>
        get() = mutableListOf()
}
