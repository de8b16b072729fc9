/*
 * Holds the risk monitor's two selection-state values, 0 and 1, plus the string keys that name
 * filter selection fields such as the sub node id and the selected indexes.
 */
package com.evtanix.android.riskmonitor

object RiskMonitorConstants {
    const val UNSELECTED_STATE: Int = 0
    const val SELECTED_STATE: Int = 1

    const val KEY_SUB_NODE_ID: String = "subNodeId"

    const val KEY_SEARCH_CODE: String = "searchCode"
    const val KEY_FIRST_SELECTED_INDEX: String = "firstSelectedIndex"
    const val KEY_SEC_SELECTED_INDEX: String = "secSelectedIndex"
    const val KEY_IS_SEC_FILTER_SELECT_ALL: String = "isSecFilterSelectAll"
    const val KEY_DEFAULT_SELECT_ITEM: String = "defaultSelectItem"
}
