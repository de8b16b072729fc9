/*
 * Specialises EconomicCalendarColumnClosedCtrl by supplying only its own stock request key; all
 * layout and refresh behaviour comes from that parent.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect

class EconomicCalendarColumnStockClosedCtrl(context: Context) :
    EconomicCalendarColumnClosedCtrl(context) {

    override fun getRequestKey(): String = "economic_calendar_stock_closed"

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
