/*
 * Declares a single no-argument reset() callback for implementers to supply.
 */
package com.evtanix.android.component.homepage

interface ResetHomePageDataListener {

    fun reset()
}
