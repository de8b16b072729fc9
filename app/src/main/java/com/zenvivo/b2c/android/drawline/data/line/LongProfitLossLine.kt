/*
 * A long take-profit/stop-loss drawing that keeps a second point list and a width beside
 * BaseLine's keyPoints, then merges the two lists through allKeyPoints.
 */
package com.zenvivo.b2c.android.drawline.data.line

/**
 * 多头止盈止损
 */
class LongProfitLossLine : BaseLine(), ExpandPointsLine {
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

    // 返回所有路径点
    override val allKeyPoints: MutableList<KeyPoint>
        get() = mutableListOf<KeyPoint>().apply {
        addAll(keyPoints2)
        // Only the first base point is taken, and it goes last. For example, 2 extra points plus 3
        // base points yields 3 points.
        if (keyPoints.isNotEmpty()) {
            add(keyPoints[0])
        }
    }
}
