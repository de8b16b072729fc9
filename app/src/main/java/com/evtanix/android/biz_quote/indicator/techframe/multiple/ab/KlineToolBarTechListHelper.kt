/*
 * Builds the tech id list for a chart's toolbar by joining the per-rid struct params from
 * CurveCtrlNew with the user's K-line techs from TechDataManager. getTechIds takes the config id
 * list for the rid and fetches user techs only for K-line rids. filterTechIds then keeps the ids
 * in the user's own order.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

object KlineToolBarTechListHelper {

    private const val TAG = "KlineToolBarTechListHelper"
    /**
     * Key inside a rid's struct params where the config tech id list is stored.
     */
    private const val configListKey = 1
    private const val userTechType = 0

    /**
     * 从用户指标中保留大技术，以及配置列表中包含的小技术
     * From the user's indicators, keep all large techs and those small techs contained in the config list
     */
    private fun filterTechIds(configTechIdList: ArrayList<Int>?, userTechList: List<Tech>?): List<Int>? {
        // A non-K-line rid has no user list, so it returns null here too.
        if (configTechIdList.isNullOrEmpty() || userTechList.isNullOrEmpty()) {
            return null
        }
        return userTechList.filter { tech ->
            when {
                // Large techs are checked first, so they are kept whatever the config list says;
                // for example, user techs [large A, small 5, small 7] with config [5] give [A's
                // id, 5].
                TechConfig.isLargeTech(tech) -> true
                TechConfig.isSmallTech(tech) -> configTechIdList.contains(tech.techId)
                else -> false
            }
        }.map { it.techId }
    }

    fun getTechIds(rid: Int): List<Int>? {
        // Null when there are no struct params or no entry for this rid.
        return CurveCtrlNew.getInstance().getStructParams()?.get(rid)?.let { params ->
            params[configListKey].let { configList ->
                val userTechList: List<Tech>? = when {
                    CurveConfig.isKline(rid) -> {
                        TechDataManager.getDataInterface("kline")?.getTechsBySubIndex(userTechType)
                    }
                    else -> null
                }
                filterTechIds(configList, userTechList)
            }
        }
    }

}
