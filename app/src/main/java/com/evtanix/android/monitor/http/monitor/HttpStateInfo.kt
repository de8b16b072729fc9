package com.evtanix.android.monitor.http.monitor

/**
 * Stages of a monitored HTTP request.
 */
object HttpStateInfo {
    /**
     * Stage values; only SUCCEEDED and FAILED are set by the listener here.
     */
    const val STATE_STARTED = 1
    const val STATE_SUCCEEDED = 2
    const val STATE_FAILED = 3
}
