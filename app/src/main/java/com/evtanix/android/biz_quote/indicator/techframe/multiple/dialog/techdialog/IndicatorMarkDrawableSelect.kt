/*
 * Picks a marker drawable for an indicator by finding its Tech in kline or fenshi data and
 * returning the AI strategy icon when that Tech has one.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.techdialog

import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.hasAiStrategy
import com.evtanix.ifind.android.R

class IndicatorMarkDrawableSelect {
    companion object {
        private fun findTech(isKline: Boolean, techId: Int, unitIndex: Int): Tech? {
            val itdi = TechDataManager.getDataInterface(if (isKline) "kline" else "fenshi")
            // The unit index is one-based: the group lookup receives it minus one, so unit 1 reads
            // group 0.
            return itdi?.getTechInGroup(unitIndex - 1, techId)
        }

        @JvmStatic
        public fun getMarkDrawable(isKline: Boolean, techId: Int, techUnitIndex: Int): Int {
            val tech = findTech(isKline, techId, techUnitIndex)
            // Zero means no drawable and is returned whenever the data interface or the Tech is
            // missing.
            if (tech == null) return 0
            //存在AI策略标识图标时优先返回
            if (tech.hasAiStrategy()) {
                return R.drawable.ic_label_ai_strategy
            }
            return 0
        }
    }
}
