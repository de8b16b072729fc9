/*
 * Contract for a styled, clickable view that can open a window to switch its pre/post state.
 * getView exposes the Android View used for layout.
 */
package com.evtanix.android.biz_quote.dependproxy

import android.graphics.Typeface
import android.view.View

interface ISwitchUsPrePostStateView {

    fun getView(): View

    fun setClickListener(listener: View.OnClickListener)
    fun setTypeFace(typeface: Typeface)
    fun setTextColor(color: Int)
    fun setTextSize(unit: Int, size: Float)
    fun showSwitchPrePostStateWindow()

}
