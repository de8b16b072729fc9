/*
 * Helpers for laying out price-axis tick labels: converting a price to a y coordinate, and
 * checking whether a label's baseline would collide vertically with existing ones.
 */
package com.evtanix.android.finance.chart.helpers

import android.graphics.Paint

import com.evtanix.android.finance.chart.model.PriceMark
import com.evtanix.android.finance.chart.model.PriceScale

import kotlin.math.abs

/**
 * 刻度计算条件
 * 刻度文本不相交
 */
object PriceAxisCalc {
    /**
     * Returns the smallest coordinate after an ascending sort, or null when there are no marks.
     */
    private fun minMarkValue(tickMarks: List<PriceMark>): Float? {
        val coordinates = arrayListOf<Float>()
        for (priceTickMark in tickMarks) {
            coordinates.add(priceTickMark.coordinateValue)
        }
        return coordinates.sorted().getOrNull(0)
    }

    /**
     * fontMetrics is unused; the result is just the scale's coordinate for maxValue.
     */
    fun calcMaxY(priceScale: PriceScale, maxValue: Double, fontMetrics: Paint.FontMetrics): Float {
        return priceScale.priceToCoordinate(maxValue)
    }

    /**
     * Two baselines collide when they are closer than the full font height (bottom - top) plus 2
     * px; with a height of 14, any gap under 16 collides.
     */
    fun isWithinTextHeight(baseLine1: Float, baseLine2: Float, fontMetrics: Paint.FontMetrics): Boolean {
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        return abs(baseLine2 - baseLine1) < fontHeight + 2
    }

    /**
     * Stops at the first baseline that collides; an empty list gives false.
     */
    fun containsBaseLine(tickBaseLine: List<Float>, targetBaseLine: Float, fontMetrics: Paint.FontMetrics): Boolean {
        tickBaseLine.forEach {
            if (isWithinTextHeight(it, targetBaseLine, fontMetrics)) {
                return true
            }
        }
        return false
    }
}
