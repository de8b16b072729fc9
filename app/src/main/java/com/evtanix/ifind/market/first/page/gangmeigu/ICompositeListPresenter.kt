package com.evtanix.ifind.market.first.page.gangmeigu

import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode

/**
 * describe: 列表 presenter，负责 tab 操作及列表数据
 */
interface ICompositeListPresenter {


    /** 更新杂交列表数据 */
    fun updateHybridData(hybridData: HkUsHQHybridDataMode?)

    /** 选中默认 Tab */
    fun selectDefaultTab( defaultIndex : Int)

    /** 数据存在时，返回 true */
    fun dataReady(): Boolean
}
