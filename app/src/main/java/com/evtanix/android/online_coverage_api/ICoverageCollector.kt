/*
 * Declares a single switch that turns a coverage collector's log printing on or off.
 */
package com.evtanix.android.online_coverage_api

interface ICoverageCollector {
    fun setPrintLog(isPrintLog: Boolean)
}
