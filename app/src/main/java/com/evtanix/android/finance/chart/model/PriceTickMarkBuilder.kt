/*
 * Turns the visible vertical span of a price scale into evenly spaced PriceMark entries, rebuilt
 * into priceMarks on each buildMarks call. The constructor's two functions convert between pixel
 * coordinates and logical values, while the scale's options supply the mark count and margins.
 */
package com.evtanix.android.finance.chart.model

import kotlin.math.max
import kotlin.math.min

// 用于构建价格轴的 PriceMark 列表
class PriceTickMarkBuilder(
        private val priceScale: PriceScale,
        private val coordinateToLogicalFunc: (Float) -> Float,
        private val logicalToCoordinateFunc: (Double) -> Float
) {
    // 当前所有的 PriceMark
    val priceMarks = mutableListOf<PriceMark>()

    fun buildMarks() {
        val mmin = priceScale.options.tickerCount ?: 1
        val markTop = priceScale.options.scaleMargins?.markTop ?: 0f
        val markerBottom = priceScale.options.scaleMargins?.markerBottom ?: 0f
        val coordTop = priceScale.height.toFloat()
        // With height 100, markerBottom 0.1 and markTop 0.2, the logical values at pixels 90 and
        // 20 bound the marks; max and min below order them in case the mapping inverts.
        val top = coordinateToLogicalFunc(coordTop * (1 - markerBottom))
        val bottom = coordinateToLogicalFunc(markTop * coordTop)
        val max = max(top, bottom)
        val min = min(top, bottom)
        if (max == min) {
            priceMarks.clear()
            return
        }

        priceMarks.clear()
        // A single mark sits at the midpoint; a count of zero or less leaves the list empty.
        if (mmin == 1) {
            val price = (max + min) / 2.0
            val valueCoordinate = logicalToCoordinateFunc(price)
            priceMarks.add(PriceMark(valueCoordinate, priceScale.formatLogicalValue(price)))
        } else if (mmin > 0) {
            for (index in 0 until mmin) {
                // With min 10, max 20 and 3 marks this yields 10, 15 and 20, both ends included.
                val price = ((max - min) / (mmin - 1) * index + min).toDouble()
                val valueCoordinate = logicalToCoordinateFunc(price)
                priceMarks.add(PriceMark(valueCoordinate, priceScale.formatLogicalValue(price)))
            }
        }
    }

}
