/*
 * Contract a host page offers its tab controllers: current and selected dates, outer views by id,
 * and the active tab controller.
 */
package com.evtanix.android.component.economiccalendar

import android.view.View

import com.evtanix.android.component.economiccalendar.control.EconomicCalendarTabCtrl

interface IEconomicCalendarPage {

    fun getCurrentFullDate(): String
    fun getSelectedDate(): String?
    fun findOuterViewById(id: Int): View
    fun getCurrentTabCtrl(): EconomicCalendarTabCtrl?
}
