/*
 * Contract for a bottom price section that only needs to be told to refresh.
 */
package com.evtanix.android.biz_quote.dependproxy

interface IPriceHGTBottom {
    fun refresh()

}
