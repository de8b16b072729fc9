/*
 * Contract for bond data managers: initialise, load or request data with results sent to a
 * DataCallback, change status, clear, and release resources.
 */
package com.evtanix.ifind.market.bond.listener

import com.evtanix.ifind.market.bond.model.BusinessParamModel

/**
 * 数据管理统一接口
 */
interface IBondManager {

    /**
     * 初始化回调
     */
    fun init()

    fun loadData(param: BusinessParamModel?)

    fun requestData(paramModel: BusinessParamModel?, dataCallback: DataCallback?)

    /**
     * 状态变更
     */
    fun setStatus(status: Int)

    /**
     * 数据清除
     */
    fun clear()

    /**
     * 释放资源
     */
    fun onDestroy()
}
