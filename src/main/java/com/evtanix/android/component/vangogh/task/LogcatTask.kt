package com.evtanix.android.component.vangogh.task

const val LOGCAT_COMMAND = "logcat -v"
/**
 * Expands to "logcat -v time", putting a timestamp on every output line.
 */
const val LOGCAT_TIME_COMMAND = "$LOGCAT_COMMAND time"
