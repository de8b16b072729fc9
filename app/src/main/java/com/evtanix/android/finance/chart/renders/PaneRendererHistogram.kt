/*
 * Draws one bar per visible item, spanning from a horizontal baseline to the item's y value.
 * setData stores the data and clears the cached horizontal extents. render checks the range,
 * rebuilds that cache on first use through precalculateCoordinates, then draws each bar with one
 * shared Paint that applyItemStyle restyles per item. Cache entries are indexed from
 * visibleRange.first, so they only fit the data that built them.
 */
package com.evtanix.android.finance.chart.renders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.ranges.IntRange

private const val TAG = "PaneRendererHistogram"

/**
 * 直方图
 */
class PaneRendererHistogram : IPaneRenderer {
    /**
     * Null until setData is called; render does nothing while it is null.
     */
    private var histogramData: PaneRendererHistogramData? = null
    /**
     * Holds one entry per visible item, and entry 0 belongs to items[visibleRange.first]; an empty
     * list means the cache must be rebuilt before drawing.
     */
    private var coordinates: List<PrecalculatedItemCoordinates> = listOf()
    private val paint: Paint = Paint().also { it.isAntiAlias = true }.also { it.style = Paint.Style.FILL }
    private val rect: RectF = RectF()

    private fun precalculateCoordinates() {

        // When PatchProxy reports the call as supported, the method returns without running its
        // body; most methods here open with the same guard.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 40887, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val dataCopy = histogramData
        if (dataCopy?.items.isNullOrEmpty() || dataCopy?.visibleRange == null) {
            coordinates = listOf()
            return
        }
        val barSpacing = dataCopy.barSpacing
        val visibleRange = dataCopy.visibleRange
        // This runs only after render's isRangeValid check, so the count is at least 1, but
        // visibleRange.last must still be below items.size or the lookups throw.
        val visibleCount = (visibleRange.last - visibleRange.first) + 1
        val newCoordinates = ArrayList<PrecalculatedItemCoordinates>(visibleCount)

        for (index in (0 until visibleCount)) {
            val x = dataCopy.items[index + visibleRange.first].timedValue.xCoordinate
            // 以 x 为中心，左右各占半个柱间距
            val halfSpacing = barSpacing / 2
            // Example: x = 100 and barSpacing = 8 give left 96 and right 104, so bars whose
            // centres are barSpacing apart touch each other.
            val leftAndRight = Pair(x - halfSpacing, halfSpacing + x)
            newCoordinates.add(
                    PrecalculatedItemCoordinates(
                            leftAndRight.first,
                            leftAndRight.second,
                            x,
                            dataCopy.items[index + visibleRange.first].timedValue.xCoordinate,
                            dataCopy.items[index + visibleRange.first].timedValue.time
                    )
            )
        }
        coordinates = newCoordinates
    }

    private fun isRangeValid(visibleRange: IntRange?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(visibleRange), this, changeQuickRedirect, false, 40885, arrayOf<Class<*>>(IntRange::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (visibleRange == null) {
            return false
        }
        // Rejects an empty range such as 6..4, which would otherwise give a zero or negative
        // visible count when the cache is built.
        if (visibleRange.last < visibleRange.first) {
            return false
        }
        if (visibleRange.first < 0) {
            return false
        }

        return true
    }

    override fun render(canvas: Canvas, renderContext: RenderContext) {

        if (PatchProxy.proxy(arrayOf<Any?>(canvas, renderContext), this, changeQuickRedirect, false, 40884, arrayOf<Class<*>>(Canvas::class.java, RenderContext::class.java), Void.TYPE).isSupported) {
            return
        }
        val dataCopy = histogramData
        if (dataCopy == null || dataCopy.items.isEmpty() || dataCopy.visibleRange == null || !isRangeValid(dataCopy.visibleRange)) {
            return
        }
        // The cache is rebuilt only when it is empty, and setData empties it after every data
        // change.
        if (coordinates.isEmpty()) {
            precalculateCoordinates()
        }
        // The half-pixel offset puts both bar edges on the baseline's pixel row; with
        // histogramBase = 200, bottomBound is 199.5 and topBound is 200.5.
        val horizontalPixelAdjustment = 1 / 2f
        val histogramBase = dataCopy.histogramBase.toFloat()
        val topBound = (histogramBase - horizontalPixelAdjustment) + 1
        val bottomBound = histogramBase - horizontalPixelAdjustment
        for (i in dataCopy.visibleRange.first..dataCopy.visibleRange.last) {
            val item = dataCopy.items[i]
            val coordinate = coordinates[i - dataCopy.visibleRange.first]
            val open = item.pricedValue.value
            if (open.isNaN()) {
                continue
            }
            // Continuing with 200: open = 150 gives a bar from 150 to 200.5, open = 250 gives
            // 199.5 to 250.5, and open = 200 still gives a one-pixel bar from 199.5 to 200.5.
            val top = if (open > bottomBound) bottomBound else open
            val bottom = if (open > bottomBound) open - horizontalPixelAdjustment + 1 else topBound

            rect[coordinate.left, top, coordinate.right] = bottom
            applyItemStyle(paint, item, renderContext.context)
            canvas.drawRect(rect, paint)
        }
    }

    fun setData(data: PaneRendererHistogramData) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 40883, arrayOf<Class<*>>(PaneRendererHistogramData::class.java), Void.TYPE).isSupported) {
            return
        }
        histogramData = data
        //清空坐标缓存，绘制时重新计算
        coordinates = listOf()
    }

    fun applyItemStyle(paint: Paint, item: HistogramItem, context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(paint, item, context), this, changeQuickRedirect, false, 40886, arrayOf<Class<*>>(Paint::class.java, HistogramItem::class.java, Context::class.java), Void.TYPE).isSupported) {
            return
        }
        val upAndDownColor = histogramData?.upAndDownColor
        // Hollow bars draw only their outline, while solid bars are filled and outlined.
        if (item.isHollow) {
            paint.style = Paint.Style.STROKE
        } else {
            paint.style = Paint.Style.FILL_AND_STROKE
        }

        // The colour name is resolved with the current data's up/down colours, which are null
        // before setData has been called.
        paint.color = ChartColorUtils.getColorByName(item.barColor, context, upAndDownColor)
    }

    /**
     * Bars never report a hovered object.
     */
    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }

    /**
     * 直方图 预计算缓存项
     */
    data class PrecalculatedCacheItem(
        var left: Int,
        var right: Int,
        val roundedCenter: Int,
        val center: Float,
        val time: Long
    ) {

        companion object {
            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }

    }

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
