/*
 * Callback that reports one filter option and whether it is now selected.
 */
package com.evtanix.hexinuilib.component.conditionfilter

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel

fun interface OnFilterItemSelectListener {
    fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean)
}
