/*
 * Callback taking a nullable plate name plus from and to integers.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

interface OnPlatePeriodChangeListener {
    fun onPlatePeriodChange(plateName: String?, from: Int, to : Int)
}
