/*
 * Declares the callbacks a danmaku presenter receives: init, stock changes, page and page-queue
 * visibility, tab display, panel removal and canvas reset.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view

import com.evtanix.ifind.tool.bean.EQBasicStockInfo

interface IDanmakuPresent{
    fun onInit()
    /**
     * stockInfo is nullable, so implementations must handle a missing stock.
     */
    fun onStockChanged(stockInfo: EQBasicStockInfo?)

    /** 页面显示 */
    fun onForeground()

    /** 页面隐藏 */
    fun onBackground()

    /** 分时tab显示 */
    fun onActivity()

    /** 页面队列可见 */
    fun onPageQueueForeground()

    /** 页面队列不可见 */
    fun onPageQueueBackground()

    /** 删除面板 */
    fun onRemove()

    /** 重置画布 */
    fun onReset()
}
