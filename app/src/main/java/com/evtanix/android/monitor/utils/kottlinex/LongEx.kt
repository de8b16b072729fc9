/*
 * Clamps negative Long values to zero, so -5 becomes 0.
 */
package com.evtanix.android.monitor.utils.kottlinex

const val ZERO = 0L

fun Long.toNonNegative(): Long {
    return if (this < 0) ZERO else this
}
