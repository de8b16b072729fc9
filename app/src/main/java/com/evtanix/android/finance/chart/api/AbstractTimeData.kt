/*
 * Base class for chart data points keyed by a time in milliseconds.
 */
package com.evtanix.android.finance.chart.api

import com.meituan.robust.ChangeQuickRedirect

abstract class AbstractTimeData(
    /**
     * 单位：毫秒
     */
    val timeMills: Long
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
