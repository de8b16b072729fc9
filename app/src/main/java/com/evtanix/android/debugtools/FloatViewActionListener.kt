/*
 * Callbacks the floating entry view uses for moves, resizes, closing and expanding.
 */
package com.evtanix.android.debugtools

import android.view.WindowManager

interface FloatViewActionListener {

    fun notifyUpateFloatViewParams(newParams: WindowManager.LayoutParams)

    fun close()

    fun expand()
}
