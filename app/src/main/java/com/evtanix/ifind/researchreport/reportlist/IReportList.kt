package com.evtanix.ifind.researchreport.reportlist

/**
 * Told after each list request: the total the server reports, or requestFail when it failed.
 */
interface IReportList {
    fun onListCount(count: Int, requestFail: Boolean)
}
