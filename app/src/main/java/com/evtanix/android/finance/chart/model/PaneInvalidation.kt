/*
 * Mutable holder of an invalidation level and an auto-scale flag.
 */
package com.evtanix.android.finance.chart.model

class PaneInvalidation(
    level: InvalidationLevel,
    autoScale: Boolean = false
) {
    var level: InvalidationLevel = level
        set(value) {
            field = value
        }
    var autoScale: Boolean = autoScale
}
