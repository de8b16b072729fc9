/*
 * Callback that receives a list view's scroll state as an integer code.
 */
package com.evtanix.android.component.listview

interface OnScrollStateChangedListener {
    fun onScrollStateChanged(state: Int)
}
