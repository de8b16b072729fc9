/*
 * Paints the price labels of one PriceScale along the left or right edge of the pane and records
 * each label's rectangle for hit testing. It also records each label's text baseline so max/min
 * labels can be placed. draw clears markerYs, and drawPriceMarks then refills labelRects and
 * markerYs. maxMinRender reads those baselines afterwards, so hitTest only reflects the labels
 * from the last draw.
 */
package com.evtanix.android.finance.chart.gui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.DefaultPriceScaleId
import com.evtanix.android.finance.chart.model.HoveredObject
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.renders.PriceAxisMaxMinRender
import com.evtanix.android.finance.chart.renders.RenderContext
import com.zenvivo.b2c.android.wvb_chart.R

private const val TAG = "PriceAxisWidget"

class PriceAxisWidget(private val pane: PaneWidget) {
    private var priceScale: PriceScale? = null

    private val paint = Paint().apply {
        this.isAntiAlias = true
    }
    private val markerYs = mutableListOf<Float>()
    private val labelRects = mutableListOf<Rect>()

    private val maxMinRender: PriceAxisMaxMinRender = PriceAxisMaxMinRender()

    /**
     * Clears labelRects before any early return, so a missing or hidden scale leaves hitTest with
     * nothing to match.
     */
    private fun drawPriceMarks(canvas: Canvas, renderContext: RenderContext) {
        paint.textSize = SizeUtils.getDimension2( R.dimen.dp_10)
        labelRects.clear()
        val priceScale = priceScale ?: return
        if (priceScale.options.visible == false) {
            return
        }
        val screenHeight = renderContext.height.toFloat()
        val screenWidth = renderContext.width.toFloat()
        val bgPaint = Paint()
        bgPaint.color = ChartColorUtils.getColorFromResource(R.color.wvb_chart_marks_bg,renderContext.context)
        for (mark in priceScale.priceMarks) {
            val fontMetrics = paint.fontMetrics
            // fontMetrics.top is negative, so this puts the text's top at the mark's coordinate.
            // For example, coordinateValue 100 with top -12 and bottom 3 gives y 112 and bottomY
            // 115. With a height of 113 the clamp moves y to 110.
            var y = mark.coordinateValue - fontMetrics.top
            val bottomY = y + fontMetrics.bottom
            if (bottomY > screenHeight) {
                y = screenHeight - fontMetrics.bottom
            }
            val bounds = Rect()

            val labelAreaWidth = paint.measureText(mark.label)
            paint.getTextBounds(mark.label, 0, mark.label.length, bounds)
            val rect = Rect()
            // The background rectangle spans from the text height plus 2px above the baseline down
            // to the descent below it.
            rect.top = (y - bounds.height() - 2).toInt()
            rect.bottom = (y + paint.fontMetrics.descent).toInt()

            labelRects.add(rect)

            // Labels on the right scale are right-aligned to the pane width. Every other scale id
            // puts them at x = 0.
            if (priceScale.id == DefaultPriceScaleId.RIGHT.id) {
                val startX = screenWidth - labelAreaWidth
                rect.left = startX.toInt()
                rect.right = screenWidth.toInt()
                canvas.drawRect(rect,bgPaint)
                canvas.drawText(mark.label, startX, y, paint)
            } else {
                rect.left = 0
                rect.right = labelAreaWidth.toInt()
                canvas.drawRect(rect,bgPaint)
                canvas.drawText(mark.label, 0f, y, paint)
            }
            markerYs.add(y)
        }
    }

    fun hitTest(x: Float, y: Float): HoveredObject? {
        for (rect in labelRects) {
            // The touch point is truncated to ints. The first containing rectangle wins, and the
            // result is tagged with the scale id.
            if (rect.contains(x.toInt(), y.toInt())) {
                val s = priceScale?.id ?: ""
                val info = mapOf("position" to s)
                return HoveredObject("wvb_chart_priceScale", RectF(rect), info)
            }
        }
        return null
    }

    fun draw(canvas: Canvas, renderContext: RenderContext) {
        // The color is set here so both the price marks and the max/min labels share it. They also
        // share the text size set in drawPriceMarks.
        paint.color = ChartColorUtils.getTextDescColor(renderContext.context)
        markerYs.clear()
        drawPriceMarks(canvas, renderContext)
         priceScale?.also {
             // Max/min labels are drawn only when isDrawMaxAndMin is true and visible is not
             // false. They are placed using the baselines just collected.
             val priceScale = if (it.options.isDrawMaxAndMin == true && it.options.visible != false)
                 it
             else
                 null
             priceScale?.let { scale->
                 val color = pane.chart.options.upAndDownColor
                 maxMinRender.drawMaxMinLabels(scale, markerYs, renderContext, canvas, paint,color)
             }
         }

    }

    fun setPriceScale(priceScale: PriceScale) {
        // Assigning an equal scale is a no-op.
        if (this.priceScale == priceScale)
            return
        this.priceScale = priceScale
    }
}
