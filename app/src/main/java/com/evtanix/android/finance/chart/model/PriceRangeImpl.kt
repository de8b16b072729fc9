/*
 * Holds a min/max value range that can be merged with another range, with equality and hashing
 * based on both bounds.
 */
package com.evtanix.android.finance.chart.model

class PriceRangeImpl(
    private val minValue: Double,
    private val maxValue: Double,
) {

    fun isEmpty(): Boolean {
        // Zero span or any NaN bound makes the range empty, e.g. min 5.0 and max 5.0.
        return maxValue == minValue || maxValue.isNaN() || minValue.isNaN()
    }

    val span get() = maxValue - minValue

    val maxValueCopy get() = maxValue

    /**
     * Keeps the lower minimum and the higher maximum, e.g. [1,3] with [2,5] gives [1,5]; a null
     * range returns this same instance.
     */
    fun union(anotherRange: PriceRangeImpl?): PriceRangeImpl {
        if (anotherRange == null) return this
        return PriceRangeImpl(
            minValueCopy.coerceAtMost(anotherRange.minValueCopy),
            maxValueCopy.coerceAtLeast(anotherRange.maxValueCopy)
        )
    }

    val minValueCopy get() = minValue

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PriceRangeImpl

        if (minValue != other.minValue) return false
        if (maxValue != other.maxValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = minValue.hashCode()
        result = 31 * result + maxValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceRangeImpl(minValue=$minValue, maxValue=$maxValue)"
    }

}
