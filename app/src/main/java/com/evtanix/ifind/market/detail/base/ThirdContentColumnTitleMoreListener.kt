/*
 * Callback for a click on the title row's more area.
 */
package com.evtanix.ifind.market.detail.base

interface ThirdContentColumnTitleMoreListener {
    fun onMoreClick()
}
