/*
 * Implementers return from shouldToggle whether the toggle should switch.
 */
package com.evtanix.android.component.hangqing.gangmeigu

/**
 * 自选开关按钮的点击回调
 */
interface OnSelfStockToggleClickListener {
    fun shouldToggle(): Boolean
}
