/*
 * Draws a fixed-size rounded bar under the selected tab of an HkUsTabSegment, reading its color
 * and corner radius from the segment on each draw. While the base class reports an animation, the
 * bar slides between the start and end tabs by the current progress; otherwise it sits under
 * currentIndex.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.segment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.evtanix.android.component.hangqing.gangmeigu.segment.AbstractSegmentIndicator
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment

/**
 * HkUsTabSegment tab 下面的指示
 */
internal class SegmentIndicator(
    var width: Int,
    var height: Int,
    segment: HkUsTabSegment
) : AbstractSegmentIndicator(segment) {

    private val sliderPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    private val sliderRect by lazy {
        RectF()
    }

    override fun draw(currentIndex: Int, canvas: Canvas) {
        sliderPaint.color = getSegment().sliderColor
        if (isAnimating()) {
            drawSlider(canvas)
        } else {
            // Nothing is drawn when the segment has no rect for the index. The bar is centred on
            // the tab's middle with its bottom on the tab's bottom edge; a tab from 40 to 120 with
            // width 30 gives left 65 and right 95.
            getSegment().getRectByIndex(currentIndex)?.let { rect ->
                val dx = rect.left + rect.width() / 2f
                sliderRect.set(
                    (dx - width / 2f),
                    (rect.bottom - height).toFloat(),
                    (dx + width / 2f),
                    rect.bottom.toFloat()
                )
                val corner = getSegment().sliderCorner
                canvas.drawRoundRect(sliderRect, corner, corner, sliderPaint)
            }
        }
    }

    /**
     * 绘制运行状态中的slider
     */
    private fun drawSlider(canvas: Canvas) {
        getSegment().getRectByIndex(getStartIndex())?.let { startRect ->
            getSegment().getRectByIndex(getEndIndex())?.let { endRect ->
                val startDx = startRect.left + startRect.width() / 2f
                val endDx = endRect.left + endRect.width() / 2f
                // The centre moves linearly, so start 50, end 150 and progress 0.25 give 75; the
                // bar keeps the start tab's bottom edge throughout the move.
                val dx = startDx + (endDx - startDx) * getProgress()
                sliderRect.set(
                    dx - width / 2f,
                    startRect.bottom - height.toFloat(),
                    dx + width / 2f,
                    startRect.bottom.toFloat()
                )
                val corner = getSegment().sliderCorner
                canvas.drawRoundRect(sliderRect, corner, corner, sliderPaint)
            }
        }
    }
}
