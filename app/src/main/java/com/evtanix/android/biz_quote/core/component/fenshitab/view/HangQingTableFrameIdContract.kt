package com.evtanix.android.biz_quote.core.component.fenshitab.view

/**
 * 表格布局id契约
 */
interface HangQingTableFrameIdContract {
    /**
     * 加载布局使能的frameId
     */
    fun getComponentFrameId(): Int
}
