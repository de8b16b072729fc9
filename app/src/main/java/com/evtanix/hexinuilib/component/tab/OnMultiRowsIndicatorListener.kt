/*
 * Callback the multi-row indicator uses to report a newly selected item.
 */
package com.evtanix.hexinuilib.component.tab

interface OnMultiRowsIndicatorListener {
    fun onIndicatorChange(model: MultiRowIndicatorModel)
}
