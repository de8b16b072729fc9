/*
 * Reports an error on a named stage, with an error type and a message.
 */
package com.evtanix.android.monitor.launch.monitor.interface_

interface IStageEventAction {
    fun reportStageError(stageName: String?, errorType: String?, error: String?)
}
