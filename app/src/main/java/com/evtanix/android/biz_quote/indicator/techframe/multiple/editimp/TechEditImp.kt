/*
 * Carries out the same ITechEdit operations on TechEditDataManager.techListGroups, a list of Tech
 * lists with one list per sub-chart. Every call changes that shared structure in place. Installing
 * stores tech.clone() at the front of a sub-chart, and setEditingTech does nothing.
 * getTechPosition reports a sub-chart that would block an uninstall, while getTechState removes
 * the indicator from every sub-chart.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.editimp

import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechEditDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.handler.MultipleTechEditHandler
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.tech_api.ITechEdit
import com.evtanix.ifind.biz.hxlog.util.HXLog

/*
   以 Tech 列表分组为数据的指标编辑功能实现
 */
internal class TechEditImp : ITechEdit {
    private fun loadTechGroups(): MutableList<MutableList<Tech>> {
        return TechEditDataManager.techListGroups
    }

    /**
     * 根据子图索引获取指标列表
     */
    private fun loadTechs(subIndex: Int): MutableList<Tech>? {
        return TechEditDataManager.techListGroups?.getOrNull(subIndex)
    }

    override fun setEditingTech(tech: Tech?) {
        return
    }

    /**
     * 批量应用指标,对指标子图设置信息进行安装与卸载的操作
     *
     * @param operateList 0不安装,1安装
     * 如果无法卸载,则返回异常子图索引, 否则返回 -1
     */
    override fun operateTech(tech: Tech, operateList: List<String>): Int {
        val groups = loadTechGroups()
        // Index i of operateList maps to sub-chart i: "1" installs and any other value uninstalls.
        // Missing sub-charts are created, and appended when i is at or past the end of the list.
        operateList.forEachIndexed { i, value ->
            var group = groups.getOrNull(i)
            if (group == null) {
                group = mutableListOf()
                if (i >= groups.size) {
                    groups.add(group)
                } else {
                    groups[i] = group
                }
            }
            val existTech = group.find { it.techId == tech.techId }
            HXLog.multipleSubsLogger().d(TAG, "batchTechOperate():sub={}, tech={}", i, tech.techName)
            if (value == "1") { //需要安装
                if (existTech == null) { //未安装
                    HXLog.multipleSubsLogger().d(TAG, "batchTechOperate():checked, tech={} is not in the list, to add tech", tech.techName)
                    // Inserts at index 0, so the most recently installed indicator comes first.
                    group.add(0, tech.clone())
                } else {
                    HXLog.multipleSubsLogger().d(TAG, "batchTechOperate():checked, tech={} is already in the list", tech.techName)
                    //已经安装,跳过
                }

            } else { //不需要安装
                if (existTech == null) { //未安装,此时直接跳过.
                    HXLog.multipleSubsLogger().d(TAG, "batchTechOperate():unchecked, tech={}, no thing to do", tech.techName)

                } else {
                    // Stops at the first sub-chart whose only indicator is this one and returns
                    // its index, while earlier sub-charts keep their changes.
                    val size = group.size
                    if (size <= 1) {//避免子图无指标
                        //失败
                        HXLog.multipleSubsLogger().w(TAG, "batchTechOperate():unchecked, tech={} is the only tech in sub={}", tech.techName, i)
                        return i
                    } else { //已经安装
                        // Removes the entry found by techId rather than the passed tech, so
                        // matching goes by id and not by equality.
                        val isRemove = group.remove(existTech)
                        HXLog.multipleSubsLogger().d(TAG, "batchTechOperate():unchecked, tech={} is remove={}", tech.techName, isRemove)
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
        val loadTechs = loadTechs(subIndex)
        return if (loadTechs == null) {
            // A missing sub-chart gives false; otherwise the handler's result is returned.
            false
        } else MultipleTechEditHandler.moveTech(loadTechs, from, to)

    }

    /**
     * 返回第一个无法卸载该指标的子图索引, 都可卸载时返回 -1
     */
    override fun getTechPosition(techId: Int): Int {
        // Returns the first sub-chart index for which canUninstallTech reports false.
        // forEachIndexed yields Unit, and the let turns that into -1 once every group has passed.
        return loadTechGroups().forEachIndexed { subIndex, techList ->
                //检查当前列表能否卸载该指标
            if (!MultipleTechEditHandler.canUninstallTech(techList, techId) { it.techId == techId }) {
                return subIndex
            }
        }.let { _ -> -1 }
    }

    /**
     * 删除指标
     */
    override fun delete(subIndex: Int, techId: Int): Int {
        loadTechs(subIndex)?.apply { 
            // Returns the removed tech's former index, or -1 if it is the sub-chart's only
            // indicator. The trailing let turns the Unit from forEachIndexed into -2 when nothing
            // matches.
            return forEachIndexed { index, tech ->
                //根据指标id删除指标
                if (tech.techId == techId) {    
                    if (this.size > 1) { //如果只有这一个不让删
                        // The return right after remove ends the iteration, so the list is not
                        // read again after it changes.
                        remove(tech)    //删除
                    } else {    //仅有一个指标的时候不会删除成功
                        return -1
                    }
                    return index
                }
            }.let { -2 }//搜索失败
        }
        // -2 also covers a sub-chart index that has no list.
        return -2   //组为空
    }

    /**
     * 从所有子图中卸载指标
     */
    override fun getTechState(techId: Int): Int {
        // Removes the first match from every sub-chart. An emptied sub-chart is only logged, and
        // the result is always -1.
        loadTechGroups()?.forEachIndexed { subIndex, list ->
            val removed = MultipleTechEditHandler.removeFirstMatch(list) { it.techId == techId }
            if (removed && list.size==0){
                HXLog.multipleSubsLogger().w(TAG, "unInstall():subIndex={}, list is empty after uninstall", subIndex)
            }
        }
        return -1
    }

    companion object{
        private const val TAG = "TechEditImp"
    }
}
