/*
 * Both functions move a millisecond timestamp to a boundary of its calendar day. They set the
 * time-of-day fields on a Calendar and read the instant back.
 */
package com.evtanix.android.bank.nativewebview.common

import java.util.Calendar

/**
 * 当天 00:00:00.000 的时间戳
 */
fun getStartTimeOfDay(timeMillis: Long): Long {
    // Calendar.getInstance uses the device's default time zone, so the same timestamp can fall on
    // different days, and give different results, on devices set to different zones.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeMillis
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * 当天 23:59:59.999 的时间戳
 */
fun getEndTimeIfDay(timeMillis: Long): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeMillis
    calendar.set(Calendar.HOUR_OF_DAY, 23)
    calendar.set(Calendar.MINUTE, 59)
    calendar.set(Calendar.SECOND, 59)
    calendar.set(Calendar.MILLISECOND, 999)
    return calendar.timeInMillis
}
