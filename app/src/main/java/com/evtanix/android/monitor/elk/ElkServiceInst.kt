/*
 * Forwards log calls to the delegate given to setService; until one is set, calls are dropped.
 */
package com.evtanix.android.monitor.elk

import org.json.JSONObject

internal object ElkServiceInst : IElkService {

    /**
     * Volatile, so a delegate set on one thread is seen by callers on other threads.
     */
    @Volatile
    private var service: IElkService? = null

    fun setService(service: IElkService) {
        this.service = service
    }

    override fun logEvent(logType: String, bt: String, message: String?, extraData: JSONObject?) {
        service?.logEvent(logType, bt, message, extraData)
    }

    override fun logSimple(logType: String, bt: String, message: String?) {
        service?.logSimple(logType, bt, message)
    }
}
