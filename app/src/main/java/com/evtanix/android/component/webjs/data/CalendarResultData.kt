/*
 * Pairs a business ID with a Boolean result.
 */
package com.evtanix.android.component.webjs.data

data class CalendarResultData(
    val businessID: String,
    val result: Boolean
)
