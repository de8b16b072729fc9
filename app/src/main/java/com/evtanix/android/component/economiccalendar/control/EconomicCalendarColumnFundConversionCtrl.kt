/*
 * Sets up the general table column for fund conversion: it supplies the sector and tab labels,
 * sorts by the "ratio" field by default, uses its own request key and asks for pages of 10 rows.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context

class EconomicCalendarColumnFundConversionCtrl(context: Context) : EconomicCalendarColumnTableCtrl(context) {
    override fun getSector(): String {
        return "基金折算"
    }

    override fun getTabName(): String {
        return "基金"
    }

    override fun getDefaultSortId(): String {
        return "ratio"
    }

    override fun getRequestKey(): String {
        return "economic_calendar_fund_conversion"
    }


    override var pageSize = 10

}
