/*
 * Draws a rounded highlight that fills the selected tab's rect of an HkUsTabSegment. While the
 * base class reports an animation, the highlight moves and resizes from the start tab's rect
 * toward the end tab's rect by the current progress; otherwise it covers the rect of currentIndex
 * exactly.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.segment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.evtanix.android.component.hangqing.gangmeigu.segment.AbstractSegmentIndicator
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment

/**
 * HkUsTabSegment tab
 */
internal class SegmentIndicatorSlider(
    tabSegment: HkUsTabSegment
) : AbstractSegmentIndicator(tabSegment) {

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
            getSegment().getRectByIndex(currentIndex)?.let { rect ->
                sliderRect.set(rect)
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
                // Only the start tab's vertical centre is used, so the highlight stays centred on
                // that tab's row during the move.
                val startDy = startRect.top + startRect.height() / 2f
                val endDx = endRect.left + endRect.width() / 2f
                val dx = startDx + (endDx - startDx) * getProgress()
                // 记录远视图的宽度
                val sw = startRect.width()
                val sh = startRect.height()
                // 记录终止视图的宽度
                val ew = endRect.width()
                val eh = endRect.height()
                // 记录宽度的变化元素段
                val changeW = getProgress() * (sw - ew)
                // Width and height change linearly: start width 100, end width 60 and progress 0.5
                // give changeW 20 and a width of 80, centred on dx.
                val changeH = getProgress() * (sh - eh)
                sliderRect.set(
                    dx - (sw - changeW) / 2f,
                    startDy - (sh - changeH) / 2f,
                    dx + (sw - changeW) / 2f,
                    startDy + (sh - changeH) / 2f
                )
                val corner = getSegment().sliderCorner
                canvas.drawRoundRect(sliderRect, corner, corner, sliderPaint)
            }
        }
    }
}
