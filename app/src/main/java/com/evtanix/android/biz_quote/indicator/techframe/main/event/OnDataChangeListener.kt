/*
 * Callback contract with one no-argument hook, onChange, for data changes.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.event

interface OnDataChangeListener {
    fun onChange()
}
