/*
 * Draws a polyline through the visible items of data. render hands off to drawSeries, which sets
 * the stroke width, the dash pattern and a series colour on the shared Paint. drawLine then builds
 * one Path through the points and asks the subclass's applyItemStyle for each point's colour. The
 * Paint and Path are reused across draws, so each draw resets the path and overwrites the paint
 * state before use.
 */
package com.evtanix.android.finance.chart.renders

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject
import com.evtanix.android.finance.chart.views.pane.PriceItemValue
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.wvb_chart.R
import kotlin.ranges.IntRange

/**
 * 折线 基类
 */
abstract class PaneRendererLineBase<T : LineItemBase> : IPaneRenderer {
    /**
     * Read once into a local per draw, so the checks and the drawing use the same instance;
     * subclasses also read it while styling items.
     */
    var data: PaneRendererLineDataBase<T>? = null

    private val dashSize = SizeUtils.getDimension2(R.dimen.dp_5)
    /**
     * The dash and the gap share one length, so the pattern is even.
     */
    private val dashEffect = DashPathEffect(floatArrayOf(dashSize, dashSize), 0f) // 虚线

    private val dottedSize = SizeUtils.getDimension2(R.dimen.dp_1)
    private val dottedEffect = DashPathEffect(floatArrayOf(dottedSize, dottedSize), 0f)// 点线

    private val paint: Paint = Paint().also { it.isAntiAlias = true }.also { it.style = Paint.Style.STROKE }
    private val path: Path = Path()

    override fun render(canvas: Canvas, renderContext: RenderContext) {

        if (PatchProxy.proxy(arrayOf<Any?>(canvas, renderContext), this, changeQuickRedirect, false, 40893, arrayOf<Class<*>>(Canvas::class.java, RenderContext::class.java), Void.TYPE).isSupported) {
            return
        }
        drawSeries(canvas, renderContext.context)
    }

    open fun drawSeries(canvas: Canvas, context: Context) {

        if (PatchProxy.proxy(arrayOf<Any?>(canvas, context), this, changeQuickRedirect, false, 40894, arrayOf<Class<*>>(Canvas::class.java, Context::class.java), Void.TYPE).isSupported) {
            return
        }
        val dataCopy = data
        // visibleRange.last is not checked here; it must be below items.size or drawLine throws,
        // while an empty range draws nothing.
        if (dataCopy?.visibleRange == null || dataCopy.items.isEmpty() || dataCopy.visibleRange.first < 0) {
            return
        }
        paint.strokeWidth = dataCopy.lineWidth
        //设置线的风格
        when (dataCopy.lineStyle) {
            LineStyle.Solid -> paint.pathEffect = null
            LineStyle.Dotted -> paint.pathEffect = dottedEffect
            else -> paint.pathEffect = dashEffect
        }
        //设置线的颜色
        if (dataCopy.color.isNotEmpty()) {
            paint.color = ChartColorUtils.getColorByName(dataCopy.color, context, dataCopy.upAndDownColor)
        } else {
            // With no colour name, the series colour follows the visible trend of
            // pricedValue.price: first 10 and last 12 give UP, equal prices also give UP, and 12
            // then 10 gives DOWN.
            val s: PriceItemValue? = dataCopy.items.getOrNull(dataCopy.visibleRange.first)
            val v1 = s?.pricedValue?.price
            val e: PriceItemValue? = dataCopy.items.getOrNull(dataCopy.visibleRange.last)
            val v2 = e?.pricedValue?.price
            if (v1 != null && v2 != null) {

                if (v2 >= v1) {
                    paint.color = ChartColorUtils.getColorByName(ChartColorUtils.QuoteColor.UP.toString(), context, dataCopy.upAndDownColor)
                } else {
                    paint.color = ChartColorUtils.getColorByName(ChartColorUtils.QuoteColor.DOWN.toString(), context, dataCopy.upAndDownColor)
                }
            } else {
                paint.color = ChartColorUtils.getColorByName(dataCopy.color, context, dataCopy.upAndDownColor)
            }
        }

        // This colour is only the starting colour, because applyItemStyle may replace it per point
        // in drawLine.
        drawLine(canvas, dataCopy.visibleRange, dataCopy.items, context)
    }

    private fun drawLine(canvas: Canvas, visibleRange: IntRange, items: List<T>, context: Context) {

        if (PatchProxy.proxy(arrayOf<Any?>(canvas, visibleRange, items, context), this, changeQuickRedirect, false, 40895, arrayOf<Class<*>>(Canvas::class.java, IntRange::class.java, List::class.java, Context::class.java), Void.TYPE).isSupported) {
            return
        }
        path.reset()
        // True after a skipped point, so the next valid point starts a new subpath instead of
        // joining across the gap.
        var lastItemIsNaN = false
        for (i in visibleRange.first..visibleRange.last) {
            val item = items[i]
            val time = item.timedValue
            val price = item.pricedValue
            val currentItemIsNaN = time.xCoordinate.isNaN() || price.value.isNaN()
            if (currentItemIsNaN) {

                lastItemIsNaN = true
                continue
            }
            // Each segment takes the colour of the item it ends at: on a colour change the path so
            // far is drawn in the old colour and a new one starts, so dashes run on within a colour.
            val lastColor = paint.color
            applyItemStyle(paint, item, context)
            if (paint.color != lastColor && !path.isEmpty) {
                val color = paint.color
                paint.color = lastColor
                canvas.drawPath(path, paint)
                paint.color = color
                path.reset()
                // After a valid neighbour, the new path starts at the previous point, so the line
                // stays joined and that segment takes the new colour; after a gap, the moveTo
                // below starts it instead.
                if (!lastItemIsNaN) {
                    path.moveTo(items[i - 1].timedValue.xCoordinate, items[i - 1].pricedValue.value)
                }
            }
            // Example: values 1, NaN, 3 give a moveTo at the first point, a skip, then a moveTo at
            // the third, so nothing is drawn across the gap.
            if (i == visibleRange.first || lastItemIsNaN) {
                path.moveTo(time.xCoordinate, price.value)
            } else {
                path.lineTo(time.xCoordinate, price.value)
            }
            lastItemIsNaN = false
        }
        // Draws the remaining path in the last applied colour.
        canvas.drawPath(path, paint)
    }

    /**
     * Called once per non-NaN point before that point joins the path; any change it makes to
     * paint.color splits the path there.
     */
    abstract fun applyItemStyle(paint: Paint, item: T, context: Context)

    override fun hitTest(x: Float, y: Float): HoveredObject? = null

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
