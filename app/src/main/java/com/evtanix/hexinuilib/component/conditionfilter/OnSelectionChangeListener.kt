/*
 * Callback for a changed selection list with its commit state, or for cancellation.
 */
package com.evtanix.hexinuilib.component.conditionfilter

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel

interface OnSelectionChangeListener {

    fun onSelectionChange(items: List<FilterSelectionItemModel>, isCommit: Boolean)

    fun onCancelSelect()
}
