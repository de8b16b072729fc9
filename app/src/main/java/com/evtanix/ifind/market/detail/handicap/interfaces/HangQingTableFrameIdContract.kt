package com.evtanix.ifind.market.detail.handicap.interfaces

/**
 * 行情报价表格组件frameId定义
 */
interface HangQingTableFrameIdContract {

    /**
     * 获取表格的组件frameId
     * @return 根据表格获取所属的frameId
     */
    fun getComponentFrameId():Int

}
