/*
 * Declares, with no implementation, what a presenter of technical-indicator units offers. Calls
 * are bracketed by init and release, and in between stock info is set and refreshed. A nested map
 * lists the supported techs, curve-control delegates are registered or set, and techs are looked
 * up by index and id.
 */
package com.evtanix.android.biz_hangqing.tech_api

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import java.util.ArrayList
import java.util.HashMap

interface ITechUnitPresenter {

    /**
     * 初始化数据
     */
    fun init()

    /**
     * 当返回股票全局上下文
     */
    fun setStockInfo(stockInfo: EQBasicStockInfo)

    /**
     * 刷新股票数据
     */
    fun refreshStockInfo(stockInfo: EQBasicStockInfo)

    /**
     * 设置总的支持技术map,格式为Map<type<period,[techId,...]>>
     */
    fun setTotalTechMap(totalTechMap: HashMap<Int, HashMap<Int, ArrayList<Int>>>)

    /**
     * 注册页面通信代理
     */
    fun registerCurveCtrl(pageKey: String, ctrlInterface: CurveCtrlInterface)

    /**
     * 设置页面通信代理
     */
    fun setCurveCtrl(ctrlInterface: CurveCtrlInterface?)

    /**
     * 获取对应的技术（根据TechId，取当前分时/K线）
     * [techId] TechType
     */
    fun getTech(index: Int, techId: Int): Tech?

    /**
     * 通知指定技术不支持
     */
    fun notifyNotSupportTech(filterSet: MutableSet<Int>)

    /**
     * 刷新技术一级菜单
     */
    fun refreshTechs()

    /**
     * 获取当前支持的技术菜单项数量
     */
    fun getTechCount(): Int

    /**
     * Returns the name for a tech id; the result is nullable, so callers must handle ids that have
     * no name.
     */
    fun getTechName(techId: Int): String?

    /**
     * 释放资源及数据
     */
    fun release()
}
