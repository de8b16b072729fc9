/*
 * Callbacks the float adapters fire for item taps, delete-mode toggles and menu dismissal.
 */
package com.evtanix.util.floatview

interface FloatItemClickListener {
    fun onItemClick(type: Int, position: Int)
    fun onItemToggle(position: Int)
    fun onMenuDismiss()
}
