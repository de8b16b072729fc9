/*
 * Stock performance column that inherits all table layout and refresh behaviour from
 * EconomicCalendarColumnFixedTableCtrl and supplies only its request key.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect

class EconomicCalendarColumnStockPreformanceCtrl(context: Context) :
    EconomicCalendarColumnFixedTableCtrl(context) {

    override fun getRequestKey(): String = "economic_calendar_stock_performance"

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
