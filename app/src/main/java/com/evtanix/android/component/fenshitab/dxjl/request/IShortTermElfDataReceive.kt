/*
 * Lets network clients deliver response text and check the active list index.
 */
package com.evtanix.android.component.fenshitab.dxjl.request

interface IShortTermElfDataReceive {

    fun onResultReceived(resultString: String)
    val currentIndex: Int
}
