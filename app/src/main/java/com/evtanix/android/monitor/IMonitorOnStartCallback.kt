/*
 * Receives a start result code; HXMonitor passes 0 on success and 1 otherwise.
 */
package com.evtanix.android.monitor

interface IMonitorOnStartCallback {
    fun onStartResult(code: Int)

}
