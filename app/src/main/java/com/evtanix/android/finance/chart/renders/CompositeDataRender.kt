/*
 * Draws a pane of composite bars: for each index in the visible range, every child item of that
 * bar is sent by its type to stick, bar/candlestick, text, segmented-line or drawable drawing, in
 * list order. Segmented lines are joined through partPoints, which keeps the last point per line
 * id. partPoints is cleared at the start of each render, so points with the same id are joined in
 * bar order within one frame only. paneData must be set before render; while it is null nothing is
 * drawn, and hitTest reports nothing hovered.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.model.HoveredObject
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.views.pane.AbstractBaseItem
import com.evtanix.android.finance.chart.views.pane.TextRenderItem
import com.meituan.robust.ChangeQuickRedirect
import com.zenvivo.b2c.android.wvb_chart.R

/**
 * 综合绘图类
 */
class CompositeDataRender: IPaneRenderer {

    companion object {
        @JvmField
        @Suppress("ConstantName")
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Read once at the start of each render; replacing it takes effect on the next frame.
     */
    var paneData: PaneRendererCompositeData? = null
    /**
     * Last drawn point for each PartLineItem id during the current render; entries are updated in
     * place as segments are drawn.
     */
    private val partPoints = mutableMapOf<String, PointF>()

    /**
     * Shared by every line segment; stroke width stays at 1dp and the colour is reset before each
     * segment.
     */
    private val paint = Paint().apply {
        strokeWidth = SizeUtils.instance.getDimension2(R.dimen.dp_1)
    }

    /**
     * 绘制k线
     */
    private fun drawCandlestick(data: PaneRendererCompositeData, item: CandleStickRender.BarCandlestickItemBase, ctx: RenderContext, canvas: Canvas) {
        // The bar's colour name is resolved to a colour int before choosing how to draw it.
        val quoteFlagColor = item.item.barColor
        // The pane's colour scheme is passed here, as in the line path, which passes
        // data.upAndDownColor.
        val candleColor = ChartColorUtils.getColorByName(quoteFlagColor, ctx.context, data.upAndDownColor)

        // Only BAR goes to PaneRendererBars; every other type goes to CandleStickRender, which
        // also takes the hollow flag and the colour scheme.
        if (item.barType == CandleStickRender.BarRenderType.BAR) {
            PaneRendererBars.drawBar(item, canvas, candleColor, data.barSpacing)
        } else {
            CandleStickRender.drawBar(item, ctx, canvas, data.barSpacing, item.isHollow, candleColor, data.upAndDownColor)
        }
    }

    /**
     * 绘制折线
     */
    private fun drawPartLine(data: PaneRendererCompositeData, item: PartLineItem, ctx: RenderContext, canvas: Canvas) {
        // A null entry means this id has no point yet in this frame.
        val lastPoint: PointF? = partPoints[item.id]

        // The priced value's value is used directly as the pixel y.
        val nowX = item.timedValue2.xCoordinate
        val nowY = item.pricedValue2.value
        // A NaN point is skipped without touching the stored point, so the line bridges the gap:
        // points at x 10, NaN, 30 give one segment from 10 to 30.
        if (nowX.isNaN() || nowY.isNaN()) {
            return
        }
        if (lastPoint != null) {
            val oldX = lastPoint.x
            val oldY = lastPoint.y
            val colorForQuote = ChartColorUtils.getColorByName(item.color, ctx.context, data.upAndDownColor)
            paint.color = colorForQuote
            canvas.drawLine(oldX, oldY, nowX, nowY, paint)

            // Updated in place so the next item with this id starts its segment here.
            lastPoint.x = nowX
            lastPoint.y = nowY
        } else {
            // The first point of an id only records a position; a line with a single point draws
            // nothing.
            val pointF = PointF()
            pointF.x = nowX
            pointF.y = nowY
            partPoints[item.id] = pointF
        }
    }


    override fun render(canvas: Canvas, renderContext: RenderContext) {
        val data = this.paneData
        if (data == null) {
            return
        }
        // Cleared each frame so a line never joins to a point from an earlier frame.
        partPoints.clear()
        val visibleRange = data.visibleRange

        // Indices in visibleRange are used directly as positions in data.bars.
        if (visibleRange == null || data.bars.isEmpty() || visibleRange.first < 0) return
        for (j in visibleRange) {
            for (barItem in data.bars[j].items) {
                // Items of any other type are skipped without drawing.
                when(barItem) {
                    is StickRender.StickRenderItem -> StickRender.drawItem(barItem, renderContext, canvas, data.barSpacing, data.upAndDownColor)
                    is CandleStickRender.BarCandlestickItemBase -> drawCandlestick(data, barItem, renderContext, canvas)
                    is TextRenderItem -> PaneRendererTexts.drawItem(barItem, renderContext, canvas, data.upAndDownColor)
                    is PartLineItem -> drawPartLine(data, barItem, renderContext, canvas)
                    is DrawableRender.DrawableItem -> {
                        DrawableRender.draw(barItem, canvas, renderContext)
                    }
                }
            }
        }
    }



    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }


    /**
     * 综合绘制数据
     */
    class PaneRendererCompositeData(
            val bars: List<CompositeItem>,
            val barSpacing: Float,
            val visibleRange: IntRange?,
            val upAndDownColor: UpAndDownColor?
    ) {
        companion object {
            @JvmField
            @Suppress("ConstantName")
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * 综合绘制图柱
     */
    class CompositeItem(timedValue: TimedValue, val items: List<AbstractBaseItem>) : AbstractBaseItem(timedValue) {
        companion object {
            @JvmField
            @Suppress("ConstantName")
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }


    /**
     * 折线分段绘图
     */
    class PartLineItem(timedValue: TimedValue, pricedValue: PricedValue,
                       val color: String, val id: String
                       ) : LineItemBase(timedValue, pricedValue) {
        companion object {
            @JvmField
            @Suppress("ConstantName")
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}
