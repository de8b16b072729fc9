/*
 * Supplies the column table with the sector label, tab name, request key and default sort id for
 * the bond release column.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context

class EconomicCalendarColumnBondReleaseCtrl(context: Context) :
    EconomicCalendarColumnTableCtrl(context) {

    override fun getSector(): String = "新债发行"

    override fun getTabName(): String = "债券"

    override fun getRequestKey(): String = "economic_calendar_bond_release"

    override fun getDefaultSortId(): String = "circulation"
}
