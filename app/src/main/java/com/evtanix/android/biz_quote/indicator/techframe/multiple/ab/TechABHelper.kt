/*
 * Thin facade over the tech helpers. resetTech re-adds a tech by id, and the two name lookups read
 * different sources (TechConfig and TechIdNameMap), so a tech's name and display name can differ.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab

import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechDataManagerExt
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechIdNameMap
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

object TechABHelper {
    fun resetTech(techId: Int) {
        MultipleTechDataManagerExt.addTechById(techId)
    }

    fun getTechName(techId: Int): String? = TechConfig.getTechName(techId)

    fun getTechDisplayName(techId: Int): String? {
        return TechIdNameMap.getTechName(techId)
    }

    fun isTechAvailable(tech: Tech, marketId: String?) : Boolean {
        return true
    }
}
