/*
 * Draws vertical bars for a pane, one per item in the visible index range, each spanning two
 * priced values at the item's x coordinate. The renderer keeps the latest data passed to
 * setStickData, and render walks that data. The companion's drawItem and drawBar share one Paint
 * and one RectF across all instances, so every draw sets its style, color and stroke before use.
 * Hit testing always returns null.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.evtanix.android.finance.chart.api.IBarWidth
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.model.HoveredObject
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.views.pane.AbstractBaseItem
import com.zenvivo.b2c.android.wvb_chart.R

import kotlin.math.abs

class StickRender : IPaneRenderer {
    /**
     * Null until setStickData is called; render draws nothing while it is null.
     */
    private var stickData: PaneRendererStickData? = null

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        val data = stickData
        data?.run {
            val visibleRange = data.visibleRange
            // Drawing is skipped for an empty list, a missing range, or a range starting below
            // zero; indices from the range are applied directly to items.
            if (items.isNotEmpty() && visibleRange != null && 0 <= visibleRange.first) {
                for (i in visibleRange) {
                    val item = items[i]
                    drawItem(
                        item,
                        renderContext,
                        canvas,
                        barSpacing,
                        upAndDownColor
                    )
                }
            }

        }
    }

    /**
     * Replaces the whole data set, which takes effect on the next render call.
     */
    fun setStickData(data: PaneRendererStickData) {
        this.stickData = data
    }

    /**
     * Bars are never reported as hovered.
     */
    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }

    /**
     * Passed to render as one snapshot: barSpacing feeds each item's bar width calculation, and
     * upAndDownColor is handed to the lookup that turns color names into colors.
     */
    class PaneRendererStickData(
        val items: List<StickRenderItem>,
        val barSpacing: Float,
        val visibleRange: IntRange?,
        val upAndDownColor: UpAndDownColor?
    ) {

    }

    /**
     * One bar, whose two vertical ends come from value1 and value2 in either order; color is a
     * name resolved at draw time, and solidColor, when set on a non-hollow bar, fills the body
     * while the named color outlines it.
     */
    class StickRenderItem(
        timedValue: TimedValue,
        val value1: PricedValue,
        val value2: PricedValue,
        /**
         * 不指定时按1绘制。
         */
        val barWidth: IBarWidth?,
        val isHollow: Boolean = false,
        val color: String,
        val solidColor: Int? = null,
    ) : AbstractBaseItem(timedValue) {}

    companion object {
        /**
         * Shared by every StickRender instance and reused for every bar, so each draw sets the
         * paint properties it needs.
         */
        private val barPaint: Paint = Paint().apply {
            isAntiAlias = true
            strokeWidth = SizeUtils.instance.getDimension2(R.dimen.dp_1)
        }
        /**
         * Reused for each bar, so no rectangle is allocated per draw.
         */
        private val barRect = RectF()

        /**
         * Resolves one item's width, ends and color, then hands them to drawBar.
         */
        fun drawItem(
            item: StickRenderItem,
            renderContext: RenderContext,
            canvas: Canvas,
            barSpacing: Float,
            upAndDownColor: UpAndDownColor?
        ) {
            val timedValue = item.timedValue
            val value1 = item.value1.value
            val value2 = item.value2.value
            val barWidth = item.barWidth?.calculateBarWidth(barSpacing) ?: 1f
            val xCoordinate = timedValue.xCoordinate
            // high is the larger and low the smaller of the two values, so the order of value1 and
            // value2 does not matter.
            val high = value1.coerceAtLeast(value2)
            val low = value1.coerceAtMost(value2)
            val isHollow = item.isHollow
            val color = item.color
            val colorValue =
                ChartColorUtils.getColorByName(color, renderContext.context, upAndDownColor)
            // Set to 1 dp on every call because drawBar reads this width to shrink the bar.
            barPaint.strokeWidth = SizeUtils.instance.dpToPx(1f)
            drawBar(
                barWidth,
                xCoordinate,
                high,
                low,
                canvas,
                isHollow,
                item.solidColor,
                colorValue
            )
        }

        private fun drawBar(
            barWidth: Float,
            xCoordinate: Float,
            high: Float,
            low: Float,
            canvas: Canvas,
            isHollow: Boolean,
            solidColor: Int?,
            color: Int
        ) {
            // When half the width is at least twice the stroke, it is reduced by one stroke width.
            // For example, width 10 with stroke 2 gives a half of 5, which is at least 4, so left
            // and right sit 3 from the center; width 6 gives a half of 3, which is kept.
            var halfBarWidth = barWidth * 0.5f
            halfBarWidth =
                if (halfBarWidth >= 2 * barPaint.strokeWidth) (halfBarWidth - barPaint.strokeWidth)
                else halfBarWidth
            val left = xCoordinate - halfBarWidth
            val right = xCoordinate + halfBarWidth

            var finalHigh = high
            var finalLow = low
            // Because drawItem passes high greater than or equal to low, this swap runs whenever
            // the two differ. finalHigh ends up as the smaller value and becomes the rectangle's
            // top; for example, 104 and 100 give top 100 and bottom 104.
            if (high > low) {
                finalHigh = low
                finalLow = high
            }

            val delta = abs(finalHigh - finalLow)

            // Bars under one pixel tall become exactly one pixel tall around their midpoint, so
            // flat bars stay visible; for example, 50.2 and 50.6 become 49.9 to 50.9.
            if (delta < 1f) {
                val middle = (finalHigh + finalLow) * 0.5f
                finalHigh = middle - 0.5f
                finalLow = middle + 0.5f
            }

            barRect.set(left, finalHigh, right, finalLow)
            // The hollow branch strokes the outline in the passed color.
            if (isHollow) {
                barPaint.style = Paint.Style.STROKE
                barPaint.color = color
                canvas.drawRect(barRect, barPaint)
            } else {
                // Without solidColor, the named color both fills and outlines the bar.
                if (solidColor == null) {
                    barPaint.style = Paint.Style.FILL_AND_STROKE
                    barPaint.color = color
                    canvas.drawRect(barRect, barPaint)
                } else {
                    // The body is filled first and the outline is stroked afterwards in the named
                    // color, so the border is drawn over the fill.
                    barPaint.style = Paint.Style.FILL
                    barPaint.color = solidColor
                    canvas.drawRect(barRect, barPaint)
                    barPaint.style = Paint.Style.STROKE
                    barPaint.color = color
                    canvas.drawRect(barRect, barPaint)
                }
            }
        }
    }

}
