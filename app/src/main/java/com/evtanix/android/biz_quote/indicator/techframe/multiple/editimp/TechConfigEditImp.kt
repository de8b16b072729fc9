/*
 * Edits the indicator layout held in TechEditDataManager.configData, whose subGroup list holds one
 * TechList per sub-chart. Each call reads that shared state fresh and changes it in place, so
 * anything else reading configData sees the result at once. operateTech walks an operate list
 * index by index against the sub-charts, creating missing TechList entries as it goes. delete,
 * moveTech and getTechState act on one sub-chart or on all of them, by id or by position. Integer
 * results use -1 and -2 as sentinel values, described at each method.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.editimp

import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechEditDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.handler.MultipleTechEditHandler
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechDataAdapter
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechList
import com.evtanix.android.biz_quote.tech_api.ITechEdit
import com.evtanix.ifind.biz.hxlog.util.HXLog

/**
 * 指标编辑功能编辑实现者
 */
class TechConfigEditImp : ITechEdit {

    /**
     * 获取指标子图设置列表
     */
    private fun loadSubGroups(): MutableList<TechList>? {
        // Returns null when no config is loaded, and callers then treat the call as having nothing
        // to edit.
        return TechEditDataManager.configData?.subGroup
    }

    /**
     * 根据子图索引获取指标列表
     */
    private fun loadTechList(subIndex: Int): TechList? {
        return TechEditDataManager.configData?.getTechSubList(subIndex)
    }

    // / <summary>
    // / 将 PFT 指标安装到第一个子图的首位
    // / </summary>
    override fun setEditingTech(tech: Tech?) {
        // A null tech is only logged, and nothing is installed.
        if (tech != null) {
            val techKey = tech.techKey
            if (techKey!=null && techKey.startsWith(PFT_PREFIX)) {
                // / <summary>
                // / 指标ID的基数，仅对于PFT指标有效
                // / </summary>
                val StaticTechIdBase = 100000
                val pftTechId = tech.techId
                // PFT ids are offset by 100000 from their local number. For example, techId 100023
                // gives localTechId 23 and key PFT_23, and the TechParam keeps the full id 100023
                // with that local key.
                val localTechId = pftTechId - StaticTechIdBase
                val localTechKey = PFT_PREFIX + localTechId
                // Inserts at position 0 of sub-chart 0; the call is skipped silently when the
                // config or sub-chart 0 is missing.
                TechEditDataManager.configData?.getTechSubList(0)?.addTech(0, TechParam(pftTechId, localTechKey))
            }
            HXLog.multipleSubsLogger().i(TAG, "TechConfigEditMapInstallTech() tech={}", tech.techName)
        } else {
            HXLog.multipleSubsLogger().i(TAG, "TechConfigEditMapInstallTech_ERROR()")
        }
    }

    // / <summary>
    // / 批量应用指标,对指标子图设置信息进行安装与卸载的操作
    // / </summary>
    // / <param name="operateList">0不安装,1安装</param>
    // / <remarks>如果无法卸载,则返回异常子图索引, 否则返回 -1</remarks>
    override fun operateTech(tech: Tech, operateList: List<String>): Int {
        // With no sub-chart config there is nothing to change, so -1, the success value, is
        // returned.
        val subGroups = loadSubGroups()
        if (subGroups == null) {
            HXLog.multipleSubsLogger().e(TAG, "batchTechOperate():tech group is null")
            return -1
        }

        // Position i in operateList stands for sub-chart i. For example, ["1","0"] installs the
        // indicator in sub-chart 0 and uninstalls it from sub-chart 1.
        operateList.forEachIndexed { subIndex, operateResult ->
            var techList = subGroups.getOrNull(subIndex)
            if (techList == null) {
                techList = TechList()
                HXLog.multipleSubsLogger().w(TAG, "batchTechOperate():subIndex={}, TechList is null from tech group, create one", subIndex)
                // An index at or past the end appends a new TechList, while an existing null slot
                // is replaced in place.
                if (subIndex >= subGroups.size) {
                    subGroups.add(techList)
                } else {
                    subGroups[subIndex] = techList
                }
            }
            val itemTech = techList.techList?.find { tech.techId == it.techId }
            HXLog.multipleSubsLogger().i(TAG, "batchTechOperate():sub={}, tech={}", subIndex, tech.techName)

            //需要安装
            if (operateResult == "1") {
                if (itemTech == null) {//未安装
                    HXLog.multipleSubsLogger().d(TAG, "batchTechOperate():checked, tech={} is not in the list, to add tech", tech.techName)
                    // A newly installed indicator goes to the front of its sub-chart after
                    // conversion to a TechParam.
                    techList.addTech(0, TechDataAdapter.techToParam(tech))
                } else {
                    HXLog.multipleSubsLogger().d(TAG, "batchTechOperate():checked, tech={} is already in the list", tech.techName)
                    //已经安装,跳过
                }

                //不需要安装
            } else {
                // Any value other than "1" counts as an uninstall request.
                if (itemTech == null) {//未安装,此时直接跳过.
                    HXLog.multipleSubsLogger().d(TAG, "batchTechOperate():unchecked, tech={}, no thing to do", tech.techName)
                } else {
                    // A sub-chart must keep at least one indicator, so removing its last one stops
                    // the loop and returns this index. Changes already applied to lower sub-charts
                    // stay in place.
                    val size = techList.techList?.size!!
                    if (size <= 1) { //避免子图无指标
                        //失败
                        HXLog.multipleSubsLogger().w(TAG, "batchTechOperate():unchecked, tech={} is the only tech in sub={}", tech.techName, subIndex)
                        return subIndex
                    } else {    //已经安装
                        techList.removeTech(tech.techId)
                        HXLog.multipleSubsLogger().d(TAG, "batchTechOperate():unchecked, tech={}", tech.techName)
                    }
                }
            }
        }
        // -1 means every requested change was applied.
        return -1
    }

    /**
     * 移动指标
     */
    override fun moveTech(subIndex: Int, from: Int, to: Int): Boolean {
        // Returns false when the sub-chart or its list is missing; otherwise it returns the
        // handler's result.
        return loadTechList(subIndex)?.techList?.let {
            MultipleTechEditHandler.moveTech(it, from, to)
        }?:false
    }

    /**
     * 删除指标
     */
    override fun delete(subIndex: Int, techId: Int): Int {
        val techList = loadTechList(subIndex)
        techList?.techList?.forEachIndexed { index, techParam ->
            if (techParam.isRemoteTech()) {
                // Remote entries have their techId overwritten with the hash of their techKey
                // before the comparison, so a remote indicator is deleted by passing that hash.
                // The rewrite stays on every entry visited, even when nothing matches.
                techParam.techId = techParam.techKey.hashCode()
            }
            // Returns the removed entry's former index, -1 when it is the only indicator and
            // nothing is removed, or -2 when nothing matches or the sub-chart is missing.
            if (techParam.techId == techId) {
                val size = techList.techList?.size!!
                if (size > 1) {
                    techList.removeTech(techParam.techId!!)
                } else {
                    return -1
                }
                return index
            }
        }
        return -2
    }

    /**
     * 从所有子图中卸载指标
     */
    override fun getTechState(techId: Int): Int {
        // Removes the first entry with this techId from each sub-chart. An emptied sub-chart is
        // only logged, and the result is always -1.
        loadSubGroups()?.forEachIndexed { subIndex, subList ->
            val removed = subList?.techList?.let {
                MultipleTechEditHandler.removeFirstMatch(it) {
                    it.techId == techId
                }
            }?:false
            if (removed && subList.techList?.size==0){
                HXLog.multipleSubsLogger().w(TAG, "unInstall():subIndex={}, list is empty after uninstall", subIndex)
            }
        }
        return -1
    }

    override fun getTechPosition(techId: Int): Int = -1

    companion object {
        private const val PFT_PREFIX = "PFT_" //PFT 指标ID前缀
        private const val TAG = "TechConfigEditImp"

    }
}
