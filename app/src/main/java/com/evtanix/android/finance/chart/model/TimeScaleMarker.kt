/*
 * Pairs a bar index with whether its grid line is drawn; markBuilder callbacks in TimeScaleOptions
 * return lists of these.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect

class TimeScaleMarker(val index: Int, val isShowGrid: Boolean = true) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
