/*
 * Contract for a list item with a fixed-width part and a slidable view, plus idle and sliding
 * scroll callbacks.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.view.View

interface SlidingItem {
    fun allowToSlid(): Boolean

    // 获取可滑动 View
    fun getSlidingView(): View?

    // 获取固定部分宽度
    fun getFixedViewWidth(): Int

    // 条目空闲状态下的滑动事件
    fun onPreIdle(scrollX: Int): Int

    // 条目进行滑动拖拽时在中间进行的事件，可以在这里处理滚动之外自己的事物
    fun onSliding(scrollX: Int)
}
