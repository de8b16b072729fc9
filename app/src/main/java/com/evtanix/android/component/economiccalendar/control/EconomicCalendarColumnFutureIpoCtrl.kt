/*
 * Uses the fixed-table column as it is and overrides only the request key, so this column requests
 * the future IPO data set.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context

import com.meituan.robust.ChangeQuickRedirect

class EconomicCalendarColumnFutureIpoCtrl(context: Context) : EconomicCalendarColumnFixedTableCtrl(context) {

    override fun getRequestKey(): String {
        return "economic_calendar_future_ipo"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
