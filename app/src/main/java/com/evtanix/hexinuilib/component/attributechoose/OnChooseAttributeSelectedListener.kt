/*
 * Callback reporting the string of the grid cell a user tapped.
 */
package com.evtanix.hexinuilib.component.attributechoose

interface OnChooseAttributeSelectedListener {
    /**
     * 选中
     */
    fun onAttributeSelected(key: String?)
}
