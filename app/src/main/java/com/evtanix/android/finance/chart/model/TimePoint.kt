/*
 * Holds one immutable Long timestamp; as a plain class, two instances are equal only when they are
 * the same object.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect

class TimePoint(val timestamp: Long) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
