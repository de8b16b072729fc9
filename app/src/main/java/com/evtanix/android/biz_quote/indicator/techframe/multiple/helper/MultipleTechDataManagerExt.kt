/*
 * Adds a kline indicator, found by id, to the front of the first group of the kline config and
 * publishes the change. addTechById looks the Tech up in the kline data interface's techs. addTech
 * then edits that interface's config data in place, converts the Tech with
 * TechDataAdapter.techToParam, and calls TechDataManager.updateDataAndNotifyTechChange only when
 * TechConfigDataTransform.stuffToDataInterface2 reports success. All members live in the companion
 * object and hold no state of their own.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechList
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechConfigDataTransform
import com.evtanix.ifind.biz.hxlog.util.HXLog

/**
 * K线指标配置数据的扩展操作
 */
class MultipleTechDataManagerExt {

    companion object {

        const val TAG = "MultipleTechDataManagerExt"

        /**
         * 在K线指标中查找指定id的指标，并添加到第一个分组
         */
        fun addTechById(techId: Int) {
            // A missing kline data interface or an unknown id ends the call without changes.
            val techDataInterface = TechDataManager.getDataInterface("kline")
            val tech = findTech(techDataInterface?.getTechs(), techId)
            if (tech != null) {
                addTech(tech)
            }
        }

        /**
         * 指标不在第一个分组中时插入到首位，数据处理成功后通知指标变化
         */
        private fun addTech(tech: Tech) {
            // Nothing happens if the kline data interface, its config data or its group data is missing.
            val data = TechDataManager.getDataInterface("kline")?.getConfigData() ?: return
            val subGroup = data.groupData?.subGroup ?: return
            // getOrNull(0) is null for an empty subGroup or a null element at index 0, and both
            // cases get a fresh TechList.
            var firstGroup = subGroup.getOrNull(0)
            if (firstGroup == null) {
                firstGroup = TechList()
                // An empty subGroup gets the new list appended; otherwise it replaces index 0.
                if (subGroup.isEmpty()) subGroup.add(firstGroup) else subGroup.set(0, firstGroup)
            }
            // Duplicates are matched by techId. If the tech is already in the first group, nothing
            // is inserted and no notification is sent.
            val existTech = firstGroup.techList?.find { it.techId == tech.techId }
            if (existTech == null) {
                // Index 0 makes the added tech the first entry of the group. The insertion stays
                // in data even if the transform below returns false, in which case no update or
                // notification follows.
                firstGroup.addTech(0, TechDataAdapter.techToParam(tech))
                if (TechConfigDataTransform.stuffToDataInterface2(data)) {
                    HXLog.multipleSubsLogger().i(TAG, "addTech():sutff data success, to notify tech change")
                    TechDataManager.updateDataAndNotifyTechChange(data)
                }
            }
        }

        private fun findTech(list: List<Tech>?, techId: Int): Tech? {
            return list?.find { it.techId == techId }
        }
    }
}
