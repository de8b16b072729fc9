/*
 * Describes one time scale invalidation request: a TimeScaleInvalidationType plus an optional
 * float range and offset, both null unless given.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect
import kotlin.ranges.ClosedRange

class TimeScaleInvalidation(
    val type: TimeScaleInvalidationType,
    val value: ClosedRange<Float>? = null,
    val offset: Float? = null
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
