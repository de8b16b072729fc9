/*
 * Sends one falcon_app_error event, sub-event error, carrying business, event and error message;
 * null arguments go into the map unchanged, with no flag or strategy check first.
 */
package com.zenvivo.android.b2c.falcon.monitor

import com.evtanix.android.monitor.customize.HXEventMonitor

internal object FalconAppMonitor {

    /**
     * falcon应用错误上报
     */
    private const val APP_ERROR_EVENT_NAME = "falcon_app_error"
    private const val EVENT_KEY = "event"
    private const val BUSINESS_KEY = "business"
    private const val ERROR_KEY = "error"
    private const val ERROR_MSG_KEY = "error_msg"

    fun reportError(business: String?, event: String?, errorMessage: String?) {
        HXEventMonitor.onEvent(
            APP_ERROR_EVENT_NAME, ERROR_KEY, mapOf(
                BUSINESS_KEY to business,
                EVENT_KEY to event,
                ERROR_MSG_KEY to errorMessage
            )
        )
    }
}
