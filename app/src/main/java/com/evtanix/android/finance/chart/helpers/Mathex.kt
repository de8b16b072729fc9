/*
 * Floating-point comparisons with a tolerance, plus a power-of-ten test.
 */
package com.evtanix.android.finance.chart.helpers

import kotlin.math.abs

object Mathex {
    fun isNear(x1: Double, x2: Double, epsilon: Double): Boolean {
        return abs(x1 - x2) < epsilon
    }

    /**
     * This test is one-sided: it is true for any x2 at most x1 + epsilon, including every x2 below
     * x1.
     */
    fun isAtMostWithin(x1: Double, x2: Double, epsilon: Double): Boolean {
        return x2 - x1 <= epsilon
    }

    /**
     * Divides by 10 while the value is above 1, and each remainder must be exactly zero: 1000 →
     * 100 → 10 → 1 gives true, and 250 fails at 25. Any value in [0, 1], including 0 and 0.5,
     * returns true.
     */
    fun isPowerOfTen(value: Double): Boolean {
        if (value < 0) {
            return false
        }
        var dv = value
        while (dv > 1) {
            if (dv % 10.0 != 0.0) {
                return false
            }
            dv /= 10.0
        }

        return true
    }
}
