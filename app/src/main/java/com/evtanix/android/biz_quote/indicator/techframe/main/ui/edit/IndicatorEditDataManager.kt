/*
 * Keeps the main chart's indicator editing state in a singleton: a working indicator list, a
 * working black list, a chart config taken with clone(), and a changed flag. load() rebuilds the
 * two lists from MainIndicatorManager, filtering out SXJC and AINXX when they are not permitted.
 * It also takes the "kline" config and fills in default entries. requestAvailableIndicatorList
 * then merges server tech data into the lists, renaming or retyping known items and sending
 * unknown ones to the black list, and sets the flag whenever something differs. updateTech edits
 * the lists and config in place, and syncEditData passes the config to TechSyncProcessor.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit

import com.evtanix.android.biz_quote.charts.curve.data.BandRadarModel
import com.evtanix.android.biz_quote.indicator.IndicatorConfig
import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.evtanix.android.biz_quote.indicator.manager.MainIndicatorManager
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorMetaResponse
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorMetaInfoListRequestCallback
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil
import com.evtanix.android.biz_quote.indicator.techframe.main.model.IndicatorEditModel
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechConfigDataTransform
import com.evtanix.android.biz_quote.indicator.techframe.multiple.sync.TechSyncProcessor
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.ifind.biz.hxlog.util.HXLog

/**
 * 主图指标编辑状态数据管理类
 */
object IndicatorEditDataManager {
    private const val TAG = "IndicatorEditDataManager"
    /**
     * Null until load() finds a "kline" config with a main section, and after reset(); updateTech
     * and syncEditData skip their config work while it is null.
     */
    private var configData: TechConfigData? = null
    /**
     * Set to true by mergeTechList only when server data differs from the working lists; otherwise
     * it changes only through setChanged() or reset().
     */
    private var changed: Boolean = false

    // 全部指标列表
    private val indicatorList = mutableListOf<IndicatorItem>()

    // 黑名单列表
    private val blackList = mutableListOf<IndicatorItem>()

    /**
     * Called only after a successful response has been merged; error paths never call it.
     */
    interface IndicatorEditDataCallback {
        fun onDataReceived()
    }

    /**
     * 重置编辑状态
     */
    fun reset(){
        // The lists are cleared in place, so references already returned by getIndicatorList2() or
        // getBlackList() now point at empty lists.
        changed = false
        indicatorList.clear()
        blackList.clear()
        configData = null
    }

    /**
     * 加载指标数据
     */
    fun load(){
        // Each step rebuilds from its source, so any edits not yet synced are discarded.
        reloadIndicatorLists()
        initConfigData()
    }

    /**
     * 获取编辑UI数据
     */
    fun getMainEditModels(): List<IndicatorEditModel> {
        val models = mutableListOf<IndicatorEditModel>()

        // Reads the sub list model, not the main list model that reloadIndicatorLists uses; keys
        // not named in the when below produce no model.
        val mainList = MainIndicatorManager.getSubListModel().indicatorList

        mainList.forEach {
            when(it.key){
                "JCMM" ->{
                    // The permission checks run on every call, so the result can change between
                    // calls; KLINE_SELF is the only key added without a check.
                    if (MainIndicatorSettingUtil.isJcmmPermitted()){
                        models.add(IndicatorEditModel(it.key, it.name, true, true))
                    }
                }
                "KLINE_SELF" -> {
                    models.add(IndicatorEditModel(it.key, it.name, false, false))
                }
                "QSX" -> {
                    if (MainIndicatorSettingUtil.isQsxPermitted()) {
                        models.add(IndicatorEditModel(it.key, it.name, false, true))
                    }
                }
                "GSCL" ->{
                    if (MainIndicatorSettingUtil.isGsPermitted()){
                        models.add(IndicatorEditModel(it.key, it.name, false, true))
                    }
                }
                "AIJGYT" ->{
                    if (MainIndicatorSettingUtil.isAijgytPermitted()){
                        models.add(IndicatorEditModel(it.key, it.name, false, true))
                    }
                }
                "GSCLAI" ->{
                    if (MainIndicatorSettingUtil.isGsaiPermitted()){
                        models.add(IndicatorEditModel(it.key, it.name, false, true))
                    }
                }

            }
        }

        return models
    }

    /**
     * 获取特殊指标编辑UI数据
     * (止盈止损， AI波段雷达，神奇九转，多空趋势)
     */
    fun getExtraEditModels(): List<IndicatorEditModel> {
        // Holds two to four entries: ZYZS and BDLD depend on their checks, while SQJZ and DK are
        // always appended last in that order.
        val specialIndicatorModels = mutableListOf<IndicatorEditModel>()

        // 止盈止损可用性判断
        if (MainIndicatorSettingUtil.isZyzsPermitted()){
            specialIndicatorModels.add(IndicatorEditModel("ZYZS", "止盈止损", true, true))
        }

        // AI波段雷达可用性判断
        if (BandRadarModel.isAiRadarDevice()) {
            specialIndicatorModels.add(IndicatorEditModel("BDLD", "AI波段雷达", true, true))
        }

        // 固定添加
        specialIndicatorModels.add(IndicatorEditModel("SQJZ", "神奇九转", true, false))
        specialIndicatorModels.add(IndicatorEditModel("DK", "多空趋势", true, false))

        return specialIndicatorModels
    }

    /**
     * 通过指标Key 查询出其Tech数据
     */
    fun buildTechByKey(key: String): Tech? {
        // Returns null when the key is not in the working list, for example before load() or after
        // reset().
        val item = indicatorList.firstOrNull { key == it.key } ?: return null

        val techId = getIndicatorTypeId(key)

        return Tech(
            techId = techId,
            techName = item.name ?: "",
            techKey = item.key ?: "",
            systemTech = Tech.SystemTech(techId, item.key ?: "", item.name ?: "", item.paramMap ?: HashMap())
        )
    }

    /**
     * 指标所有指标列表
     */
    fun getIndicatorList2(): MutableList<IndicatorItem> {
        // Returns the live list itself, so callers that change it change the shared editing state.
        return indicatorList
    }

    /**
     * K线 ConfigData
     */
    fun getConfigData(): TechConfigData? {
        return configData
    }

    /**
     * 黑名单列表
     *
     * @return MutableList<IndicatorItem>
     */
    fun getBlackList(): MutableList<IndicatorItem> {
        return blackList
    }

    /**
     * 通过指标Key 获取指标类型ID
     */
    fun getIndicatorTypeId(key: String): Int {
        // Keys missing from the code map give 0, so buildTechByKey then builds a Tech with techId
        // 0.
        return IndicatorConfig.getCodeMap()[key] ?: 0
    }

    /**
     * 编辑状态是否发生改变
     */
    fun isChanged(): Boolean {
        return changed
    }

    /**
     * 请求可用指标列表
     */
    fun requestAvailableIndicatorList(callback: IndicatorEditDataCallback){
        val value = SystemIndicatorMetaResponse.SystemIndicatorMetaData.PositionPeriod.K_LINE_MAIN_GRAPH.value

        SystemIndicatorInfoListService.requestAvailableList(object : SystemIndicatorMetaInfoListRequestCallback{
            override fun onSuccess(techList: ArrayList<Tech>) {
                // 列表均为空时不处理
                if (indicatorList.isNullOrEmpty() && blackList.isNullOrEmpty()) {
                    return
                }
                // The merge runs first so the callback receiver sees the updated lists and flag.
                mergeTechList(techList)
                callback.onDataReceived()
            }

            override fun onFormulaError(
                errorCode: String,
                errorMessage: String,
                formulaId: String,
                formulaName: String
            ) {
                // Formula errors are only uploaded as a log; the lists stay unchanged and the
                // callback is not called.
                ElkLogUploadManager.uploadLog(
                    TAG,
                    "errorCode = $errorCode and errorMessage = $errorMessage"
                )
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // Request errors are only logged.
                HXLog.indicatorLogger().e(TAG, "requestAvailableList error type = $errorCode, msg = $errorMsg")
            }
        }, value)
    }

    /**
     * 设置当前编辑状态
     */
    fun setChanged(change: Boolean) {
        this.changed = change
    }

    /**
     * 设置 K 线 ConfigData
     */
    fun setConfigData(data: TechConfigData?) {
        this.configData = data
    }

    /**
     * 更新（改名） Tech 对象
     */
    fun updateTech(tech: Tech) {
        // 更新指标列表
        replaceIndicatorItem(indicatorList, tech)

        // 更新 TechList
        configData?.main?.techList?.takeIf { it.isNotEmpty() }?.let {
            // The config entry is matched by techId, while the working-list item above is matched
            // by key.
            updateTechParam(it, tech)
        }
    }

    /**
     * 同步主图编辑数据
     */
    fun syncEditData() {
        // Does nothing when no config was loaded or it has no subType.
        val configData = configData ?: return
        val subType = configData.subType ?: return
        TechSyncProcessor(subType, configData).apply {
            // The data interface update and notification happen only when stuffToDataInterface2
            // returns true; reset() is called either way.
            callback = { data ->
                // 更新ITechDataInterface配置数据
                if (TechConfigDataTransform.stuffToDataInterface2(data)) TechDataManager.updateDataAndNotifyTechChange(data)
                reset()
            }
        }.applySync()
    }

    /**
     * 通过 key, name 创建对应的 indicatorItem
     */
    fun createIndicatorItem(tech: Tech): IndicatorItem {
        // The param map is the tech's systemTech childMap, or null when systemTech is null.
        return IndicatorItem(tech.techKey, tech.techName, tech.systemTech?.childMap)
    }

    private fun initConfigData() {
        // 获取ITechDataInterface中主图部分指标
        val dataInterface = TechDataManager.getDataInterface("kline")
        val data = dataInterface?.getConfigData()?.clone()

        // When there is no data or no main section, the defaults below go into a list that is
        // never stored, and configData ends up null.
        val techList = data?.main?.techList ?: mutableListOf()
        val blackList = data?.main?.blackList

        // 去重
        val ids = mutableListOf<String>()
        // ids mirrors techList position by position, so the indices used for inserts below refer
        // to the same slots in both lists.
        techList.forEach { it.techKey?.let { key -> ids.add(key) } }
        // Default is placed first and KLINE second; for example ["MA"] becomes ["Default",
        // "KLINE", "MA"].
        if (!ids.contains("Default")) {
            techList.add(0, TechParam(techId = 0, techKey = "Default"))
            ids.add(0, "Default")
        }
        if (!ids.contains("KLINE")) {
            techList.add(1, TechParam(techId = 7101, techKey = "KLINE", param = hashMapOf("PERIOD0" to "5", "PERIOD1" to "10", "PERIOD2" to "20", "PERIOD3" to "30")))
            ids.add(1, "KLINE")
        }
        val klineIndex = ids.indexOf("KLINE")
        // Both SXJC and AINXX go right after KLINE; with ids [Default, KLINE, MA], SXJC goes to
        // index 2 and AINXX to index 3.
        var addIndex = if (klineIndex >= 0) (klineIndex + 1) else 0

        // A key on the config's black list is one the user has hidden, so it is not re-added.
        val sxjcHide = blackList?.contains("SXJC") ?: false
        if (!ids.contains("SXJC") && !sxjcHide && MainIndicatorSettingUtil.isSxjcPermitted()) {
            techList.add(addIndex, TechParam(techId = 2007, techKey = "SXJC"))
            ids.add(addIndex, "SXJC")
            addIndex++
        }

        val ainxxHide = blackList?.contains("AINXX") ?: false
        if (!ids.contains("AINXX") && !ainxxHide && MainIndicatorSettingUtil.isAinxxPermitted()) {
            techList.add(addIndex, TechParam(techId = 2008, techKey = "AINXX"))
            ids.add(addIndex, "AINXX")
        }

        // BOLL, ENE and EXPMA are appended at the end with default params unless they are
        // black-listed or already present.
        val blackIds = mutableListOf("BOLL", "ENE", "EXPMA")
        // 移除已在黑名单中的指标
        if (blackList != null) {
            for (item in blackList) {
                if (blackIds.contains(item)) {
                    blackIds.remove(item)
                }
            }
        }

        for (id in blackIds) {
            if (!ids.contains(id)) {
                when(id) {
                    "BOLL" -> {
                        techList.add(TechParam(7114, "BOLL", hashMapOf("MD" to "20", "WIDTH" to "2")))
                    }
                    "ENE" -> {
                        techList.add(TechParam(7109, "ENE", hashMapOf("N" to "10", "M1" to "11", "M2" to "9")))
                    }
                    "EXPMA" -> {
                        techList.add(TechParam(7118, "EXPMA", hashMapOf("P1" to "5", "P2" to "10", "P3" to "20", "P4" to "60")))
                    }
                }
            }
        }

        // Stores the possibly null result, which replaces any config set before.
        configData = data
    }

    /**
     * 重载主图指标列表
     */
    private fun reloadIndicatorLists(){
        // Cleared first, so repeated loads never duplicate entries.
        indicatorList.clear()
        blackList.clear()

        // Filtered and copied items go into the working lists, so later edits to names, types or
        // params change the copies held here.
        val indicatorListModel = MainIndicatorManager.getMainListModel()

        // 过滤可用性未通过的指标
        val listTemp = filterIndicators(indicatorListModel.indicatorList)

        // 拷贝
        indicatorList.addAll(copyIndicators(listTemp))

        // 过滤可用性未通过的指标
        val blackListTemp = filterIndicators(indicatorListModel.blackList)

        // 拷贝
        blackList.addAll(copyIndicators(blackListTemp))
    }

    /**
     * 合并Tech指标更新数据
     */
    private fun mergeTechList(techList: ArrayList<Tech>){
        // 获取指标列表，黑名单列表中所有指标的Key
        val mainIds = mutableListOf<String>()
        // Items with a null key cannot match and are skipped.
        for (item in indicatorList) {
            val key = item.key ?: continue
            mainIds.add(key)
        }

        val blackIds = mutableListOf<String>()
        for (item in blackList) {
            val key = item.key ?: continue
            blackIds.add(key)
        }

        // 合并数据
        for (tech in techList) {
            // 指标Key
            val key = tech.techKey ?: continue

            // Despite their names these are booleans; a key present in both lists is handled as a
            // main-list item.
            val mainIndex = mainIds.contains(key)
            val blackIndex = blackIds.contains(key)

            // 获取主图指标数据
            if (mainIndex) {
                // 获取指标列表中 key = techKey 的指标
                val item = indicatorList.firstOrNull { it.key == key } ?: continue

                // 更新指标动态静态状态
                if (tech.techName != item.name || tech.type != item.type) {
                    item.name = tech.techName
                    item.type = tech.type
                    changed = true
                }
            } else if (blackIndex) {
                // 获取黑名单列表中 key = techKey 的指标
                val item = blackList.firstOrNull { it.key == key } ?: continue

                // 更新指标动态静态状态
                if (tech.techName != item.name || tech.type != item.type) {
                    item.name = tech.techName
                    item.type = tech.type
                    changed = true
                }
            } else {
                // 未命中，两个列表均不存在，放到黑名单列表
                addToBlackList(tech, key)
                changed = true
            }
        }
    }

    /**
     * 添加黑名单项
     */
    private fun addToBlackList(tech: Tech, techId: String) {
        // 黑名单指标列表添加
        blackList.add(IndicatorItem(techId, tech.techName, tech.systemTech?.childMap, tech.type, tech.isFee))

        // 配置黑名单添加
        configData?.let {
            it.main?.let { main ->
                if (main.blackList == null) {
                    main.blackList = mutableListOf()
                }
                main.blackList!!.add(techId)
            }
        }
    }

    private fun replaceIndicatorItem(indicatorList: MutableList<IndicatorItem>, tech: Tech) {
        // Matched by key and replaced at the same index, so the item keeps its position in the
        // list.
        val index = indicatorList.indexOfFirst { it.key == tech.techKey }
        if (index != -1) {
            // 更新 indicatorList 中的项
            indicatorList.removeAt(index)
            indicatorList.add(index, createIndicatorItem(tech))
        }
    }

    private fun updateTechParam(techList: MutableList<TechParam>, tech: Tech) {
        // Entries with a null techId never match; the new param is the tech's childMap, which may
        // be null.
        val index = techList.indexOfFirst { it.techId != null && it.techId == tech.techId }
        if (index != -1) {
            // 更新 techList 中的项
            techList[index].param = tech.systemTech?.childMap
        }
    }

    /**
     * 过滤指标列表（SXJC，AINXX）
     */
    private fun filterIndicators(indicatorList: List<IndicatorItem>?): List<IndicatorItem> {
        // Only SXJC and AINXX are permission-checked; all other items pass through, and a null
        // list yields an empty one.
        val tempList = mutableListOf<IndicatorItem>()
        indicatorList?.forEach {
            when(it.key){
                "SXJC" -> {
                    if (MainIndicatorSettingUtil.isSxjcPermitted()){
                        tempList.add(it)
                    }
                }
                "AINXX" -> {
                    if (MainIndicatorSettingUtil.isAinxxPermitted()){
                        tempList.add(it)
                    }
                }
                else ->{
                    tempList.add(it)
                }
            }
        }
        return tempList
    }

    /**
     * 拷贝列表
     */
    private fun copyIndicators(indicatorList: List<IndicatorItem>): List<IndicatorItem> {
        // Each item is passed through copy() in the same order.
        val list = mutableListOf<IndicatorItem>()
        indicatorList.forEach{
            list.add(it.copy())
        }
        return list
    }
}
