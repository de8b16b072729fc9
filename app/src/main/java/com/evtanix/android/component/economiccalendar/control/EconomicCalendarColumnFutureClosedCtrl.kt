/*
 * Keeps all behaviour inherited from the closed column and changes only the request key, so future
 * closings are fetched under their own key.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context

import com.meituan.robust.ChangeQuickRedirect

class EconomicCalendarColumnFutureClosedCtrl(context: Context) : EconomicCalendarColumnClosedCtrl(context) {

    override fun getRequestKey(): String {
            return "economic_calendar_future_closed"
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
