/*
 * Supplies the fenshi settings screen for BaseTechView: it decides which order list to use and
 * turns each setting key into a MyTechItemBean row. Tech rows read their current value from
 * TechConfigManager through the bean constructor, title and divider rows carry a fixed flag, and
 * the bid-point row also carries a three-option DisplayConfig. Unknown keys yield null.
 */
package com.evtanix.ifind.market.detail.tech

import android.content.Context
import com.evtanix.ifind.market.R

/**
 *   功能描述：分时指标修改
 */
class MyTechFenShiView(context: Context, orderType: String): BaseTechView(context, orderType){

    /**
     * For orderType "order_fenshi_normal" this returns null; any other type reads its list from
     * TechConfigManager.
     */
    override fun getOrderList(): List<Int>? {
        return if("order_fenshi_normal" == orderType) null
        else TechConfigManager.instance.getOrderList(orderType)
    }

    /**
     * The two title rows use the Boolean constructor, storing false for function settings and true
     * for index settings as isEnabled.
     */
    override fun getTechItem(key: String): MyTechItemBean?{
        return when (key) {
            "sys_fenshi_twinkle" -> MyTechItemBean(ITEM_TYPE_TECH, getString(R.string.ifind_string_tech_fenshi_twinkle), "sys_fenshi_twinkle")
            "sys_divider" -> MyTechItemBean(ITEM_TYPE_LINE, "", false)
            "sys_fenshi_bg" -> MyTechItemBean(ITEM_TYPE_TECH, getString(R.string.ifind_string_tech_fenshi_bg), "sys_fenshi_bg")
            "sys_fenshi_function_settings" -> MyTechItemBean(ITEM_TYPE_TITLE, getString(R.string.ifind_string_tech_fenshi_title1), false)
            "sys_fenshi_index_settings" -> MyTechItemBean(ITEM_TYPE_TITLE, getString(R.string.ifind_string_tech_fenshi_title2), true)
            "sys_kline_bid_point_int" -> MyTechItemBean(ITEM_TYPE_TAB, getString(R.string.ifind_string_tech_fenshi_bidpoint), "sys_kline_bid_point_int", MyTechItemBean().DisplayConfig().apply {
                // The three labels pair by index with the three keys on the next line.
                resIds = intArrayOf(R.string.ifind_string_tech_bidpoint_ai, R.string.ifind_string_tech_bidpoint_open, R.string.ifind_string_tech_bidpoint_close)
                keys = arrayOf("fenshi_set^bidauto", "fenshi_set^bidopen", "fenshi_set^bidclose")
                isCheckable = true
                isDefaultChecked = true
                // These override the DisplayConfig defaults: selectedIndex becomes 2 instead of 1,
                // and style becomes 1 instead of 0.
                selectedIndex = MyTechItemBean.getSecondaryDisplayStyle()
                style = MyTechItemBean.getPrimaryDisplayStyle()
            })
            else -> null
        }
    }

    override fun isFenshi(): Boolean = true

    /**
     * The fallback type "order_fenshi_all" is the one getOrderList passes to TechConfigManager.
     */
    override fun getDefaultType(): String = "order_fenshi_all"
}
