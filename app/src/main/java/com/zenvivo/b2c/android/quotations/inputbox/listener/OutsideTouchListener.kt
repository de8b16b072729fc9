/*
 * No-argument callback fired when a touch lands outside the watched area.
 */
package com.zenvivo.b2c.android.quotations.inputbox.listener

interface OutsideTouchListener {
    fun onOutsideTouch()
}
