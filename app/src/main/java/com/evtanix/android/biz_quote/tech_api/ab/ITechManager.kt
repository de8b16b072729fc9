package com.evtanix.android.biz_quote.tech_api.ab

import com.evtanix.android.biz_quote.charts.curve.tech.TechListChangeListener
import com.evtanix.android.biz_quote.indicator.techframe.multiple.OperateTechController

/**
 * 指标数据管理类
 */
interface ITechManager {

    /**
     * 获取指标操作控制器
     */
    fun getOperateTechController(): OperateTechController

    /**
     * 刷新当前数据
     */
    fun refreshData()

    /**
     * 告诉参数更改了，需要重置
     */
    fun reset()

    /**
     * 增加指标变更监听
     */
    fun addTechChangeListener(onTechChangeListener: TechListChangeListener)

    /**
     * 删除指标变更监听
     */
    fun removeTechChangeListener(onTechChangeListener: TechListChangeListener)

    /**
     * 加载指标
     */
    fun loadTechs()

    /**
     * 拉取指标信息
     */
    fun requestTechList(refreshUI: Boolean, from: String? = null)

    /**
     * 设置用户信息用用户切换
     *
     * @param callFrom 调用来源
     */
    fun setUserInfo(mUserId: String?, callFrom: String)
}
