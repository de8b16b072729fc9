/*
 * Callback taking a row position; HkUsPlateAdapter implements it for taps.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

interface PlateItemClickListener {
    fun onItemClick(position : Int)
}
