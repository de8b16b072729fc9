/*
 * Lists the fixed system techs the user lacks permission for, rebuilding that list on each read of
 * closeList.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.filter

import com.evtanix.android.biz_quote.charts.curve.tech.config.TechPermissionConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

object TechCloseListRules {
    /**
     * Entries are checked in this order, so the close list keeps it.
     */
    private val systemTechs = listOf(
        Tech.SystemTech(7152, "ZLQSLD", "主力趋势雷达"),
        Tech.SystemTech(7128, "AIJGDLYY", "AI机构动力&意愿"),
        Tech.SystemTech(7141, "ZLCC", "主力持仓")
    )

    private fun fillCloseList(closeList: MutableList<Tech>) {
        for (systemTech in systemTechs) {
            if (!hasPermission(systemTech)) {
                closeList.add(toTech(systemTech))
            }
        }
    }

    /**
     * Wraps a SystemTech as a Tech, copying its id and name and keeping the source object.
     */
    private fun toTech(systemTech: Tech.SystemTech): Tech = Tech(
        techId = systemTech.techId,
        techName = systemTech.techName,
        systemTech = systemTech,
    )

    private fun hasPermission(platformTech: Tech.SystemTech): Boolean =
        TechPermissionConfig.hasTechPermission(platformTech.techId)

    /**
     * Each access builds a fresh list, so it reflects current permissions and is empty when all
     * three are granted.
     */
    val closeList: List<Tech>
        get() = mutableListOf<Tech>().apply { fillCloseList(this) }
}
