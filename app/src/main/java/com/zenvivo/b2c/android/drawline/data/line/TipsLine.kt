/*
 * A tips drawing with text support that keeps extra points and a width alongside its base anchor
 * and returns both through allKeyPoints.
 */
package com.zenvivo.b2c.android.drawline.data.line

/**
 * 提示
 */
class TipsLine : BaseTextLine(), ExpandPointsLine {
    private var lineWidth = 0f
    private var points: MutableList<KeyPoint> = mutableListOf()
    override var expandWidth: Float
        get() = lineWidth
        set(value) {
            lineWidth = value
        }
    override var keyPoints2: MutableList<KeyPoint>
        get() = points
        set(value) {
            points = value
        }

    override val allKeyPoints: MutableList<KeyPoint>
        get() {
        // 这里把锚点也加进去一起返回
        val result = mutableListOf<KeyPoint>()
        // Unlike the profit-loss lines, the anchor comes first here. Index 0 of the result is
        // keyPoints[0] whenever that point exists.
        if (keyPoints.size > 0) {
            result.add(keyPoints[0])
        }
        result.addAll(keyPoints2)
        return result
    }

}
