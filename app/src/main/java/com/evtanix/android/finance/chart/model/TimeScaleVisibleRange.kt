/*
 * Wraps an optional floating bar-index range, where null stands for an empty visible range, and
 * converts it to whole bar indices.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.ranges.ClosedFloatingPointRange

/**
 * The visible range of a time scale, represented by two arbitrary bar indices.
 */
data class TimeScaleVisibleRange(val logicalRange: ClosedFloatingPointRange<Float>?) {

    /**
     * Widens the range outward with floor and ceil: 2.3..7.1 becomes 2..8 and -0.5..3.0 becomes
     * -1..3. A null logicalRange gives null.
     */
    fun toIntRange(): IntRange? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 40819, arrayOf<Class<*>>(),
            IntRange::class.java)
        return if (result.isSupported) result.result as IntRange?
        else logicalRange?.let { IntRange(floor(it.start).toInt(), ceil(it.endInclusive).toInt()) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Builds the null-range instance; because this is a data class, every result equals any
         * other instance whose range is null.
         */
        fun empty(): TimeScaleVisibleRange {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 40824, arrayOf<Class<*>>(),
                TimeScaleVisibleRange::class.java
            )
            return if (result.isSupported) result.result as TimeScaleVisibleRange
            else TimeScaleVisibleRange(logicalRange = null)
        }
    }
}
