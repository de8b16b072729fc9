/*
 * Groups calendar actions under a department and action; valid only when those two are non-blank
 * and the list is non-empty.
 */
package com.evtanix.android.component.webjs.data

data class CalendarReminderData(
    val businessDepartment: String,
    val notAlert: String,
    val action: String,
    val data: List<CalendarActionData>
) {
    // 数据合法性校验
    fun isValidData(): Boolean {
        val check =  businessDepartment.isNullOrBlank() || action.isNullOrBlank() || data.isNullOrEmpty()
        return !check
    }
}
