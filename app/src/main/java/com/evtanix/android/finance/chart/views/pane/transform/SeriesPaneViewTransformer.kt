/*
 * Converts a chart PlotRow into the item its pane draws. toRenderItem picks a converter from the
 * row's runtime type: toStickItem, toCandlestickItem or toTextItem, or it builds a part-line or
 * drawable item inline, and it returns null for any other kind. Every item pairs a TimedValue made
 * from the row index with PricedValue prices read by position from the row's values list. Each
 * method first offers the call to PatchProxy with the shared changeQuickRedirect, and it returns
 * the patched result when that result is supported.
 */
package com.evtanix.android.finance.chart.views.pane.transform

import com.evtanix.android.finance.chart.model.BarCoordinates
import com.evtanix.android.finance.chart.model.BarItem
import com.evtanix.android.finance.chart.model.BarPrices
import com.evtanix.android.finance.chart.model.CandlestickPlotRow
import com.evtanix.android.finance.chart.model.DrawablePlotRow
import com.evtanix.android.finance.chart.model.PartLinePlotRow
import com.evtanix.android.finance.chart.model.PlotRow
import com.evtanix.android.finance.chart.model.PlotRowValueIndex
import com.evtanix.android.finance.chart.model.PositionType
import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.StickPlotRow
import com.evtanix.android.finance.chart.model.TextPlotRow
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.renders.CandleStickRender
import com.evtanix.android.finance.chart.renders.CompositeDataRender
import com.evtanix.android.finance.chart.renders.DrawableRender
import com.evtanix.android.finance.chart.renders.StickRender
import com.evtanix.android.finance.chart.views.pane.AbstractBaseItem
import com.evtanix.android.finance.chart.views.pane.TextItem
import com.evtanix.android.finance.chart.views.pane.TextRenderItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * From [PlotRow] to [AbstractBaseItem] transformer
 */
object SeriesPaneViewTransformer {

    /**
     * Shared patch hook that all four converters pass to PatchProxy.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * From plot row to [TextRenderItem]
     */
    fun toTextItem(plotRow: PlotRow): TextRenderItem {
        // PatchProxy gets the argument, its parameter types and the return type, so a patch can
        // match this exact call and replace it.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(plotRow), this, changeQuickRedirect, false, 41029,
            arrayOf<Class<*>>(PlotRow::class.java), TextRenderItem::class.java
        )
        // A supported result means a patch answered the call, so its value is cast and returned
        // and the conversion below is skipped.
        if (result.isSupported) {
            return result.result as TextRenderItem
        }
        // The anchor price uses plain indexing at the Open slot, so values must have an element at
        // PlotRowValueIndex.Open.index or the access throws.
        val position = plotRow.values[PlotRowValueIndex.Open.index]
        val coordinateVal = PricedValue(position)
        val index = TimedValue(plotRow.index)
        // Only TextPlotRow carries text and styling; any other row gets an empty centred label
        // with an empty color string, so it still yields an item at the same position.
        val item = when (plotRow) {
            is TextPlotRow -> {
                TextItem(plotRow.text, plotRow.positionType, plotRow.color, plotRow.size)
            }
            else -> {
                TextItem("", PositionType.CENTER, "")
            }
        }
        return TextRenderItem(
            index,
            coordinateVal,
            item
        )
    }

    /**
     * From plot row to  [StickRender.StickRenderItem]
     */
    @Suppress("ConvertToStringTemplate")
    fun toStickItem(plotRow: PlotRow): StickRender.StickRenderItem {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(plotRow), this, changeQuickRedirect, false, 41027,
            arrayOf<Class<*>>(PlotRow::class.java), StickRender.StickRenderItem::class.java
        )
        if (result.isSupported) {
            return result.result as StickRender.StickRenderItem
        }
        // Missing entries become NaN instead of throwing: a row with one value gets a NaN open
        // price, and an empty row gets NaN for both. Index 0 is taken as close and index 1 as
        // open.
        val closePrice = plotRow.values.getOrNull(0) ?: Double.NaN
        val openPrice = plotRow.values.getOrNull(1) ?: Double.NaN

        // Styling comes only from StickPlotRow; any other row falls back to a null width and solid
        // color, an empty color string and isHollow false.
        val barWidth = (plotRow as? StickPlotRow)?.barWidth
        val color = (plotRow as? StickPlotRow)?.color ?: ""
        val isHollow = (plotRow as? StickPlotRow)?.isHollow ?: false
        val solidColor = (plotRow as? StickPlotRow)?.solidColor

        return StickRender.StickRenderItem(
            TimedValue(plotRow.index),
            PricedValue(closePrice),
            PricedValue(openPrice),
            barWidth, isHollow, color, solidColor
        )
    }

    /**
     * The first matching branch of the when wins, so reordering the branches matters only if a row
     * could match more than one type. Unknown row types give null, which callers must handle.
     */
    fun toRenderItem(plotRow: PlotRow): AbstractBaseItem? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(plotRow), this, changeQuickRedirect, false, 41026,
            arrayOf<Class<*>>(PlotRow::class.java), AbstractBaseItem::class.java
        )
        if (result.isSupported) {
            return result.result as AbstractBaseItem?
        }
        // Part-line and drawable rows are built inline and read only the Open slot, using
        // getOrElse so that a too-short list gives a NaN price instead of an exception.
        return when (plotRow) {
            is StickPlotRow -> {
                toStickItem(plotRow)
            }
            is CandlestickPlotRow -> {
                toCandlestickItem(plotRow)
            }
            is TextPlotRow -> {
                toTextItem(plotRow)
            }
            is PartLinePlotRow -> CompositeDataRender.PartLineItem(
                TimedValue(plotRow.index),
                PricedValue(
                    price = plotRow.values.getOrElse(PlotRowValueIndex.Open.index) { Double.NaN }
                ), plotRow.color, plotRow.id
            )
            is DrawablePlotRow -> DrawableRender.DrawableItem(
                TimedValue(plotRow.index),
                PricedValue(
                    price = plotRow.values.getOrElse(PlotRowValueIndex.Open.index) { Double.NaN }
                ),
                plotRow.drawable, plotRow.horizontalAlign, plotRow.verticalAlign
            )
            else -> null
        }
    }

    /**
     * From plot row to  [CandleStickRender.BarCandlestickItemBase]
     */
    @Suppress("ConvertToStringTemplate")
    fun toCandlestickItem(plotRow: PlotRow): CandleStickRender.BarCandlestickItemBase {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(plotRow), this, changeQuickRedirect, false, 41028,
            arrayOf<Class<*>>(PlotRow::class.java), CandleStickRender.BarCandlestickItemBase::class.java
        )
        if (result.isSupported) {
            return result.result as CandleStickRender.BarCandlestickItemBase
        }
        val coordinate = TimedValue(plotRow.index)
        // All four prices use plain indexing at positions 0 to 3, so the row needs at least four
        // values; they are passed in that order to BarPrices.
        val candleStickPrice = BarPrices(
            plotRow.values[0],
            plotRow.values[1],
            plotRow.values[2],
            plotRow.values[3]
        )
        // Pixel coordinates are left as NaN here; only prices and the time index are set.
        val candleStickCoordinate = BarCoordinates(
            Float.NaN, Float.NaN, Float.NaN, Float.NaN
        )
        // Color, render type and hollow flag come only from CandlestickPlotRow. toRenderItem
        // passes only such rows, but a direct call with another row gets a null color and type and
        // isHollow false.
        val candleStickItem = BarItem(
            candleStickPrice, candleStickCoordinate,
            (plotRow as? CandlestickPlotRow)?.color
        )
        return CandleStickRender.BarCandlestickItemBase(
            candleStickItem,
            coordinate,
            (plotRow as? CandlestickPlotRow)?.barRenderType,
            (plotRow as? CandlestickPlotRow)?.isHollow ?: false
        )
    }
}
