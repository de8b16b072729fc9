package com.evtanix.android.biz_selfstock.drawerview.stockgroupold.horizontal

/**
 * 列表收起监听
 */
interface OnListCollapseListener {
    /**
     * 列表收起时调用
     */
    fun onCollapse()
}
