/*
 * Receives log lines: once before reading, once per line, once after.
 */
package com.evtanix.android.component.vangogh.task

internal interface OnLogListener {
    fun onPreExecute()
    fun onLog(log: String)
    fun onPostExecute()
}
