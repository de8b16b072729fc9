/*
 * Gates which URLs get tracked and receives completed or failed requests' step beans.
 */
package com.evtanix.android.monitor.http.monitor

interface HxOKHttpListener {

    fun isEnabled(): Boolean
    fun shouldMonitor(url: String?): Boolean
    fun onRequestFinished(bean: HxOkHttpStepBean)
    fun onRequestFailed(bean: HxOkHttpStepBean)
}
