/*
 * Positions and draws the axis labels and grid lines of a line chart by overriding two steps of
 * LineChartView. calculateXYPoint fills mXTextPoint with one x position per non-empty label and
 * mYPoint with the baseline and grid line heights. drawXText then walks the labels in the same
 * order, so it needs calculateXYPoint to have run with the same labels. Empty labels keep their
 * slot in the spacing but get no position and no text.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.LineChartView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HKLineChartView(context: Context?, attrs: AttributeSet?) :
    LineChartView(context, attrs) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Example: labels ["a", "", "", "b", "c"] with left 0 and right 400 give lineCount 5, three
     * positions and a step of 100. Only i=3 is kept, at 300, so mXTextPoint is [0, 300, 400]. The
     * first and last entries are pinned to the area edges whichever labels are empty.
     */
    override fun calculateXYPoint() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5644, arrayOf(), Void.TYPE).isSupported) return
        val lineCount = mConfig.labels?.size ?: 0
        val nonEmptyLineCount = mConfig.labels?.count { it.isNotEmpty() } ?: 0

        var nextXPoint: Float
        if (nonEmptyLineCount > 0) {
            mXTextPoint = Array(nonEmptyLineCount) { 0f }
            mXTextPoint[0] = mDrawArea.left.toFloat()
            mXTextPoint[nonEmptyLineCount - 1] = mDrawArea.right.toFloat()
            val position = (mDrawArea.right - mDrawArea.left) / (lineCount - 1)

            var index = 0
            for (i in 1..lineCount - 2) {
                // 除去为空的标签
                if (mConfig.labels?.getOrNull(i)?.isEmpty() != true) {
                    nextXPoint = mDrawArea.left + i * position
                    mXTextPoint[++index] = nextXPoint
                }
            }
        } else {
            mXTextPoint = emptyArray()
        }

        // The baseline sits axisTextSize plus 16 px above the bottom, which leaves room for the x
        // labels. Example: bottom 300, top 20, axisTextSize 24 and horLineCount 4 give a baseline
        // of 260, a spacing of 60 and mYPoint [260, 201, 141, 81, 21].
        val yLineCount = mConfig.horLineCount + 1
        mYPoint = Array(yLineCount) { 0f }
        val yPointPostion = mDrawArea.bottom - mConfig.axisTextSize - 16
        val positionY = (yPointPostion - mDrawArea.top) / mConfig.horLineCount

        mYPoint[0] = yPointPostion.toFloat()
        for (yIndex in 1..mConfig.horLineCount) {
            // 避免与基线点重合，偏移一个像素点
            mYPoint[yIndex] = yPointPostion - yIndex * positionY + 1
        }
    }

    override fun drawXText(canvas: Canvas?): Unit? {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(canvas),
            this,
            changeQuickRedirect,
            false,
            5645,
            arrayOf(Canvas::class.java),
            Unit::class.java
        )
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Unit?
        }
        // This returns null when labels is null. The text's baseline is moved down by the font
        // ascent, which is negative, so glyph tops sit 16 px under the chart baseline, inside the
        // reserved space. The first label is left-aligned and the last right-aligned so both stay
        // inside the edges, and the others are centred on their points.
        return mConfig.labels?.let { labels ->
            mPaint.color = mConfig.markerSize
            mPaint.textSize = mConfig.axisTextSize
            val fontMetrics = mPaint.fontMetrics
            val labelCount = mConfig.labels?.size ?: 0
            if (labelCount > 0) {
                var drawStrIndex = 0
                for (i in 0 until labelCount) {
                    if (labels[i].isNotEmpty()) {
                        mPaint.textAlign = when (drawStrIndex) {
                            0 -> Paint.Align.LEFT
                            mXTextPoint.size - 1 -> Paint.Align.RIGHT
                            else -> Paint.Align.CENTER
                        }
                        canvas?.drawText(
                            labels[i],
                            mXTextPoint[drawStrIndex++],
                            mYPoint[0] - fontMetrics.ascent + 16,
                            mPaint
                        )
                    }
                }
            }
        }
    }
}
