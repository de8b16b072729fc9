/*
 * Keeps, in this singleton's shared mutable state, a working copy of the indicator groups and
 * their configuration while indicators are being edited. buildEditData first runs
 * TechEditDataPrepare, which refills techListGroups with filtered clones from the data interface
 * and stores a cloned config whose parameter lists are trimmed to those groups. It then wraps each
 * group, plus the interface's full list, in TechEditDTOs. getAllTechEditData builds the same list
 * asynchronously and copies names and versions into unnamed entries. updateTech edits both copies,
 * and syncEditData pushes the config out, then resets everything.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple

import com.evtanix.android.base_common_ui.CurveCoverTech
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechEditDTO
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechCountHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.IndicatorType
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechConfigDataTransform
import com.evtanix.android.biz_quote.indicator.techframe.multiple.sync.TechSyncProcessor
import com.evtanix.android.biz_quote.tech_api.ITechDataInterface
import com.evtanix.ifind.biz.hxlog.util.HXLog

object TechEditDataManager {

    private const val TAG = "TechEditDataManager"

    /**
     * 置换指标
     */
    private fun replaceTech(techList: MutableList<Tech>, tech: Tech) {
        // Swaps in the new object at the same position, so group order is kept; only the first
        // entry with that techId is replaced, and no match leaves the list unchanged.
        val index = techList.indexOfFirst { it.techId == tech.techId }
        if (index != -1) {
            techList.removeAt(index)
            techList.add(index, tech)
        }
    }

    /**
     * 更新指标参数
     */
    private fun updateParam(techList: List<TechParam>, tech: Tech) {
        val index = techList.indexOfFirst { it.techId == tech.techId }
        if (index != -1) {
            // Mutates the matching TechParam in place, so the list need not be mutable; a null
            // systemTech clears the param.
            techList[index].param = tech.systemTech?.childMap
        }
    }

    /**
     * 所有指标列表
     */
    val techListGroups = mutableListOf<MutableList<Tech>>()

    /**
     * 指标配置数据
     */
    var configData: TechConfigData? = null

    var isInitialized = false

    var isModified = false

    private val prepare: TechEditDataPrepare = TechEditDataPrepare()

    /**
     * True once either flag is set; only reset clears both.
     */
    val isEdited: Boolean get() = isModified || isInitialized

    /**
     * Called from the sync callback, so state does not leak into the next edit session.
     */
    fun reset() {
        isInitialized = false
        isModified = false
        techListGroups.clear()
        configData = null
    }

    /**
     * 构建编辑数据
     */
    fun buildEditData(metaData: MetaData): List<TechEditDTO> {
        // Must run first: the loop below reads the techListGroups it refills.
        prepare.prepare(metaData)

        val dataList = mutableListOf<TechEditDTO>()
        // A null subType yields an empty list, yet the shared state has already been refilled.
        val subType = metaData.subType ?: return dataList
        val techCount = TechCountHelper.getTechCountBySubType(subType)

        // One DTO per group with default folding, then the interface's full list as the last
        // entry.
        techListGroups.forEach {
            dataList.add(TechEditDTO(data = it))
        }

        TechDataManager.getDataInterfaceByMeta(metaData)?.getTechs()?.let {
            dataList.add(TechEditDTO(false, data = it))
        }

        // 前 techCount 组默认展开
        val count = techCount.coerceAtMost(dataList.size)
        // Example: techCount 5 with two groups plus the full list gives 3 entries, all unfolded;
        // techCount 1 unfolds only the first group.
        for (i in 0 until count) {
            dataList[i].isFold = false
        }
        return dataList
    }

    /**
     * 获取编辑页面的指标列表
     */
    fun getAllTechEditData(metaData: MetaData, callback: TechEditDataCallback) {

        // With no data interface, or when a guard below returns, the callback is never invoked.
        TechDataManager.getDataInterfaceByMeta(metaData)?.requestTechs(metaData, object : ITechDataInterface.Callback {

            override fun onTechsLoaded(data: List<Tech>) {
                // Empty groups mean prepare has not run or reset has cleared them, so no result is
                // delivered.
                if (techListGroups.isEmpty()) {
                    return
                }

                val dataList = mutableListOf<TechEditDTO>()

                val subType = metaData.subType ?: return
                val techCount = TechCountHelper.getTechCountBySubType(subType)

                techListGroups.forEach {
                    dataList.add(TechEditDTO(data = it))
                }

                // Keeps indicator-type or untyped entries, the same rule filterTechs applies to
                // groups.
                val techList = data.filter { it.isIndicatorType() || it.type.isNullOrEmpty() }.toMutableList()
                // 合并优化策略技术名称
                mergeTechs(dataList, techList)
                // mergeTechs has already mutated the group Tech objects, which are the ones held
                // in techListGroups, so the merged names persist there.
                dataList.add(TechEditDTO(false, data = techList))

                val count = techCount.coerceAtMost(dataList.size)
                for (i in 0 until count) {
                    dataList[i].isFold = false
                }
                callback.onEditDataReady(dataList)

            }

            /**
             * 1. 重置优化策略版本号
             * 2. 重置优化策略内的子指标名称，避免出现：“优化策略1V0:KDJ,MACD;”
             */
            private fun mergeTechs(dataList: List<TechEditDTO>, techList: List<Tech>) {
                dataList.forEach {
                    it.data.forEach { tech ->
                        // 指标包含版本号，则认为是优化策略，不做处理
                        if (tech.version != 0f || tech.techName.isNotEmpty()) {
                            // Entries with a non-empty name are skipped too; only version 0 with
                            // an empty name goes on.
                            return@forEach
                        }
                        // 这里只处理指标类型
                        if (!tech.isIndicatorType()) {
                            return@forEach
                        }
                        // Matched by techKey, first match wins; systemTech's name is set as well
                        // so both names agree.
                        val interfaceTech = techList.firstOrNull { tmp ->
                            tmp.techKey == tech.techKey
                        }
                        if (interfaceTech != null) {
                            tech.techName = interfaceTech.techName
                            tech.version = interfaceTech.version
                            tech.systemTech?.techName = interfaceTech.techName
                        }
                    }
                }
            }

        })
    }

    /**
     * Null when subIndex is out of range or no tech in that group has the id.
     */
    fun findTech(subIndex: Int, techId: Int): Tech? {
        return techListGroups.getOrNull(subIndex)?.firstOrNull {
            it.techId == techId
        }
    }

    /**
     * Keeps the group list and the config copy in step; each half is skipped on its own when its
     * target is missing.
     */
    fun updateTech(subIndex: Int, tech: Tech) {
        val techList = techListGroups.getOrNull(subIndex)
        if (techList != null) {
            replaceTech(techList, tech)
        }

        // Empty lists become null, so updateParam runs only on a non-empty parameter list at the
        // same subIndex.
        configData?.subGroup?.getOrNull(subIndex)?.techList
            .let { if (it.isNullOrEmpty()) null else it }
            ?.let { updateParam(it, tech) }
    }

    interface TechEditDataCallback {
        fun onEditDataReady(dataList: List<TechEditDTO>)
    }

    class TechEditDataPrepare {

        /**
         * Order matters: prepareConfigData pairs config sub-groups with the groups fillTechLists
         * has just built.
         */
        fun prepare(metaData: MetaData) {
            fillTechLists(metaData)
            prepareConfigData(metaData)
        }

        private fun fillTechLists(metaData: MetaData) {

            // Built locally, then swapped in; the shared list is cleared even when the interface
            // returns nothing, so stale groups never survive.
            val techListGroups = mutableListOf<MutableList<Tech>>()
            TechDataManager.getDataInterfaceByMeta(metaData)?.getTechGroups()?.forEach {
                val filterTechs = filterTechs(metaData.subType, it)
                techListGroups.add(filterTechs)
            }
            TechEditDataManager.techListGroups.clear()
            if (techListGroups.isNotEmpty()) {
                TechEditDataManager.techListGroups.addAll(techListGroups)
            }
        }

        private fun prepareConfigData(metaData: MetaData) {
            // Stores a clone, so edits go to that object until syncEditData pushes them back.
            TechEditDataManager.configData = TechDataManager.getDataInterfaceByMeta(metaData)?.getConfigData()?.clone()
            val configData = TechEditDataManager.configData ?: return
            val groupData = configData.groupData ?: return
            val subGroup = groupData.subGroup ?: return
            // Sub-group at index i is paired with tech group i.
            subGroup.forEachIndexed { index, techData ->
                techData?.techList = techData?.techList?.filter {
                    IndicatorType.isAllowedType(it.type) || it.type.isNullOrEmpty()
                }?.toMutableList()

                // 以上已过滤非指标数据
                // 以下使用内层的数据覆盖techList
                val paramTechList = mutableListOf<TechParam>()
                // Example: params with ids [1,2,3] and a group with ids [3,1] give [1,3], in
                // parameter order; a duplicate id in the group adds the param twice. With no group
                // at that index, only the type filter applies.
                TechEditDataManager.techListGroups.getOrNull(index)
                    ?.let { tls ->
                        techData?.techList?.forEach { param ->
                            tls.forEach { tech ->
                                if (param.techId == tech.techId) {
                                    paramTechList.add(param)
                                }
                            }
                        }
                        techData?.techList = paramTechList
                    }
            }
        }

        /**
         * Clones each entry so later edits never touch the interface's own Tech objects.
         */
        private fun filterTechs(subType: String?, techList: List<Tech>): MutableList<Tech> {
            val rawTechList = techList.filter { it.isIndicatorType() || it.type.isNullOrEmpty() }
            val techsClone = mutableListOf<Tech>()
            rawTechList.forEach { techsClone.add(it.clone()) }

            val result = mutableListOf<Tech>()
            // "fenshi" skips the fee/permission check; otherwise the cascade matches the one
            // below. A tech is kept if allowed and large, indicator-type or small, and dropped
            // otherwise.
            if (subType == "fenshi") {
                techsClone.forEach {
                    val allowed = CurveCoverTech.getInstance().isTechAllowed(it.techId)
                    if (!allowed) {
                        return@forEach
                    }
                    if (TechConfig.isLargeTech(it)) {
                        result.add(it)
                        return@forEach
                    }
                    if (it.isIndicatorType()) {
                        result.add(it)
                        return@forEach
                    }
                    if (TechConfig.isSmallTech(it)) {
                        result.add(it)
                        return@forEach
                    }
                }

                return result
            }

            techsClone.forEach {
                // Paid techs without permission are dropped.
                if ((!it.isPermission && it.isFee)) {
                    return@forEach
                }
                val allowed = CurveCoverTech.getInstance().isTechAllowed(it.techId)
                if (!allowed) {
                    return@forEach
                }

                if (TechConfig.isLargeTech(it)) {
                    result.add(it)
                    return@forEach
                }

                if (it.isIndicatorType()) {
                    result.add(it)
                    return@forEach
                }

                if (TechConfig.isSmallTech(it)) {
                    result.add(it)
                    return@forEach
                }
            }
            return result
        }

    }

    /**
     * 同步编辑数据
     */
    fun syncEditData() {
        // Silently does nothing without a config or subType, for instance after reset.
        val configData = configData ?: return
        val subType = configData.subType ?: return
        val syncProcessor = TechSyncProcessor(subType, configData)

        // reset runs even when stuffToDataInterface2 returns false; only the change notification
        // depends on it.
        syncProcessor.callback = { newConfig ->
            HXLog.multipleSubsLogger().i(TAG, "syncData():syn callback, meta={}", newConfig.metaData)
            if (TechConfigDataTransform.stuffToDataInterface2(newConfig)) {
                TechDataManager.updateDataAndNotifyTechChange(newConfig)
            }
            reset()
        }
        // The callback is assigned above, before this call.
        syncProcessor.applySync()
    }
}
