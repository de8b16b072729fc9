/*
 * Callback that reports a tab browser's new height as an Int.
 */
package com.evtanix.ifind.market.detail.template.newf10.listener

/**
 * 监听browser高度变化
 */
interface IBrowserHeightChangeListener {
    fun onTabBrowserHeightChanged(height: Int)
}
