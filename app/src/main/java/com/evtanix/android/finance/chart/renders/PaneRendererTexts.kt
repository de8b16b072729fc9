/*
 * Draws the text labels of a chart pane. render walks the inclusive visible index range and passes
 * each item to the companion's drawItem. drawItem centers the text on the item's x coordinate and
 * shifts its baseline away from the item's y according to the position type. One companion Paint
 * serves every instance and item, so a text size set for one item stays in place for later items
 * that give no size. hitTest returns null, so these labels are never hovered.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Paint
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.model.HoveredObject
import com.evtanix.android.finance.chart.model.PositionType
import com.evtanix.android.finance.chart.views.pane.TextRenderItem
import com.zenvivo.b2c.android.wvb_chart.R

class PaneRendererTexts : IPaneRenderer {

    var data: PaneRendererTextsData? = null

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        data?.let { data ->
            if (data.items.isEmpty() || data.visibleRange == null || data.visibleRange.first < 0) return

            // Both ends of the range are included, so last must be a valid index into items.
            for (i in data.visibleRange.first..data.visibleRange.last) {
                val bar: TextRenderItem = data.items[i]
                drawItem(bar, renderContext, canvas, data.upAndDownColor)
            }
        }
    }

    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }

    companion object {

        private val textPaint = Paint().apply {
            isAntiAlias = true
            textSize = SizeUtils.getDimension2(R.dimen.dp_10)
        }

        /**
         * Builds baseline offsets from ascent, which is negative, and descent. With ascent -10 and
         * descent 3 the offsets are 10, 3.5 and -3, which put the text's top, middle or bottom on
         * the anchor y.
         */
        private fun getTextMetrics(): Triple<Float, Float, Float> {
            val fm = textPaint.fontMetrics
            val ascent = fm.ascent
            val descent = fm.descent
            return Triple(
                -ascent,                          // top
                (descent - ascent) / 2 - descent, // center
                -descent                          // bottom
            )
        }

        private fun measureTextWidth(text: String): Float {
            return textPaint.measureText(text)
        }

        fun drawItem(bar: TextRenderItem, renderContext: RenderContext, canvas: Canvas, upAndDownColor: UpAndDownColor?) {
            val item = bar.textItem
            val text = item.text
            if (text.isNotEmpty()) {
                val x: Float = bar.timedValue2.xCoordinate - measureTextWidth(text).div(2)
                item.size?.toFloat()?.let { size -> textPaint.textSize = size }
                val textMetrics: Triple<Float, Float, Float> = getTextMetrics()
                // ABOVE uses the negative descent, so the text's bottom rests on the anchor. BELOW
                // uses the negative ascent, so the text's top hangs from it.
                val y: Float = bar.pricedValue2.value + when (item.positionType) {
                    PositionType.ABOVE -> textMetrics.third
                    PositionType.CENTER -> textMetrics.second
                    PositionType.BELOW -> textMetrics.first
                }
                textPaint.color = ChartColorUtils.getColorByName(item.color, renderContext.context, upAndDownColor)
                canvas.drawText(item.text, x, y, textPaint)
            }
        }
    }
}
