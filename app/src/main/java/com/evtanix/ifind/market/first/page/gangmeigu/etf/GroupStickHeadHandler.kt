/*
 * Lets a list ask which positions are sticky group headers and what text they show.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

interface GroupStickHeadHandler {
    fun isStickHead(position: Int): Boolean
    fun getStickHeadText(position: Int): String
}
