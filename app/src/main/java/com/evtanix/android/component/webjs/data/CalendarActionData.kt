/*
 * Holds one calendar action and checks that its key text fields are non-blank and both times are
 * non-zero.
 */
package com.evtanix.android.component.webjs.data

data class CalendarActionData(
    val businessID: String,
    val title: String,
    val desc: String,
    val startTime: Long,
    val endTime: Long,
    val location: String,
    val firstShow: String
) {
    // 数据合法性校验
    fun isValidData(): Boolean {
        // location and firstShow are not checked.
        val check = !businessID.isNullOrBlank() && !title.isNullOrBlank() && !desc.isNullOrBlank() && startTime != 0L && endTime != 0L
        return check
    }
}
