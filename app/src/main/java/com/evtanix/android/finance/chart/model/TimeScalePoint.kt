/*
 * Open class holding one immutable TimePoint, so subclasses can extend a time scale point with
 * further data.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect

open class TimeScalePoint(val time: TimePoint) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
