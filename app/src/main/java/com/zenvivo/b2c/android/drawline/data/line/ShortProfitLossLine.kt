/*
 * A short take-profit/stop-loss drawing with the same extra-point list, width and merge order as
 * the long version.
 */
package com.zenvivo.b2c.android.drawline.data.line

/**
 * 空头止盈止损
 */
class ShortProfitLossLine : BaseLine(), ExpandPointsLine {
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
        get() = mutableListOf<KeyPoint>().apply {
        addAll(keyPoints2)
        // The result is a fresh list, so adding to it leaves keyPoints2 unchanged.
        if (keyPoints.isNotEmpty()) {
            add(keyPoints[0])
        }
    }
}
