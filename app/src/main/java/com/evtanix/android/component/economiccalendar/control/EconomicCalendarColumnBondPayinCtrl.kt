/*
 * Supplies the column table with the request key, default sort id, sector label and tab name for
 * the bond payin column.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context

class EconomicCalendarColumnBondPayinCtrl(context: Context) :
    EconomicCalendarColumnTableCtrl(context) {

    override fun getRequestKey(): String = "economic_calendar_bond_payin"

    override fun getDefaultSortId(): String = "circulation"

    override fun getSector(): String = "新债缴款"

    override fun getTabName(): String = "债券"

}
