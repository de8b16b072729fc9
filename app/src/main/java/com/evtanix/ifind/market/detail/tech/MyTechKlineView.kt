/*
 * Supplies the kline settings screen for BaseTechView: it passes the order list straight through
 * and maps each setting key to a row. Most rows are MyTechItemBean instances, but
 * "sys_kline_average" returns the raw stored setting, which is why getTechItem returns Any?.
 */
package com.evtanix.ifind.market.detail.tech

import android.content.Context
import com.evtanix.ifind.market.R

class MyTechKlineView(context: Context, orderType: String) : BaseTechView(context, orderType) {

    /**
     * Unlike the fenshi view, no order type is special-cased here; whatever TechConfigManager
     * returns is used.
     */
    override fun getOrderList(): List<Int>? = TechConfigManager.instance.getOrderList(orderType)

    override fun getTechItem(key: String): Any? {
        return when(key){
            "sys_kline_solid_graph" -> MyTechItemBean(ITEM_TYPE_TECH, getString(R.string.ifind_string_tech_kline_solid_graph), "sys_kline_solid_graph")
            "sys_kline_cfq" -> {
                // resId serves as the row label and as the second entry of resIds, after the hfq
                // string.
                val resId = R.string.ifind_string_tech_kline_qfq
                // The rest of the DisplayConfig keeps its defaults: not checkable, style 0,
                // selectedIndex 1.
                MyTechItemBean(ITEM_TYPE_TAB, getString(resId), "sys_kline_cfq", MyTechItemBean().DisplayConfig().apply { resIds = intArrayOf(R.string.ifind_string_tech_kline_hfq, resId) })
            }
            "sys_divider" -> MyTechItemBean(ITEM_TYPE_LINE, "", false)
            "sys_kline_average" -> TechConfigManager.instance.getSetting("sys_kline_average")
            "sys_kline_high_low" -> MyTechItemBean(ITEM_TYPE_TECH, getString(R.string.ifind_string_tech_kline_high_low), "sys_kline_high_low")
            "sys_kline_index_settings" -> MyTechItemBean(ITEM_TYPE_TITLE, getString(R.string.ifind_string_tech_kline_title2), true)
            "sys_kline_function_settings" -> MyTechItemBean(ITEM_TYPE_TITLE, getString(R.string.ifind_string_tech_kline_title1), false)
            else -> null
        }
    }

    override fun isFenshi(): Boolean {
        return false
    }

    override fun getDefaultType(): String {
        return "order_kline_all"
    }

}
