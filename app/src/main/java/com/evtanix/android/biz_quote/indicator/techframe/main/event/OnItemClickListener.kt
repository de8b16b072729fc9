/*
 * Callback contract with one no-argument hook, onItemClick, for item clicks.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.event

interface OnItemClickListener {
    fun onItemClick()
}
