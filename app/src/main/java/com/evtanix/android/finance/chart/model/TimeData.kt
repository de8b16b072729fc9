/*
 * Converts windows into index ranges over lists of timed values: one function trims an index range
 * to a list's bounds, and the other searches a time window and can widen the result by one value
 * on each side. Both functions return PatchProxy's result instead when it reports isSupported.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.helpers.lowerBound
import com.evtanix.android.finance.chart.helpers.upperBound
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.ranges.ClosedRange

fun clampIndexRange(items: List<ITimedValue>, range: ClosedRange<Int>): IntRange {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(
            items,
            range
        ), null, changeQuickRedirect, true, 40771, arrayOf<Class<*>>(
            MutableList::class.java, ClosedRange::class.java
        ), IntRange::class.java
    )
    if (result.isSupported) return result.result as IntRange
    // For 10 items and range -2..12 this yields 0..9; on an empty list lastIndex is -1, which
    // gives an empty range such as 0..-1.
    val left = range.start.coerceAtLeast(0)
    val right = range.endInclusive.coerceAtMost(items.lastIndex)
    return left..right
}

fun visibleTimedValues(items: List<TimedValue>, range: ClosedRange<Int>, extendedRange: Boolean): IntRange {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(
            items,
            range,
            (if (extendedRange) 1 else 0).toByte()
        ), null, changeQuickRedirect, true, 40772, arrayOf<Class<*>>(
            MutableList::class.java, ClosedRange::class.java, Boolean::class.java
        ), IntRange::class.java
    )
    if (result.isSupported) return result.result as IntRange
    // Find index of first visible value
    val startTime = range.start
    val endTime = range.endInclusive
    val startIndex = lowerBound(items, startTime, { value, time -> value.time < time })
    val endIndex = upperBound(items, endTime, { time, value -> time < value.time })
    if (!extendedRange) {
        return startIndex..endIndex
    } else {
        // Extended mode steps out one index on each side. With computed bounds 1 and 3 over times
        // 10,20,30,40 and window 15..35, start becomes 0 and end becomes 4, so the end can equal
        // items.size.
        val startIndexFixed = if (startIndex > 0 && startIndex < items.size && items[startIndex].time >= startTime) startIndex - 1 else startIndex
        val endIndexFixed = if (endIndex > 0 && endIndex < items.size && items[endIndex - 1].time <= endTime) endIndex + 1 else endIndex
        return startIndexFixed..endIndexFixed
    }
}

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
