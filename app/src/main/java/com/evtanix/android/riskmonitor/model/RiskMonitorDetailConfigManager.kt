/*
 * Loads a cached JSON filter configuration when the singleton is built and links each tab's
 * selectable filter items to their filter definitions by searchCode. The resulting filterTabs list
 * drives two lookups: finding a tab by nodeId, and building the selected-filter parameter for a
 * biz type from a comma-separated key. buildFilterConfigs is a stateless helper that turns one
 * tab's items into FilterConfigModel objects.
 */
package com.evtanix.android.riskmonitor.model

import com.evtanix.android.riskmonitor.RiskMonitorUtils
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.HexinUtils

class RiskMonitorDetailConfigManager {

    companion object {
        val instance: RiskMonitorDetailConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RiskMonitorDetailConfigManager()
        }

        private const val dynamicConfigPath = "monitor/risk_monitor_monitoring_dynamic_config.json"

        /**
         * A null tab or null item list gives an empty list; each item yields one config whose
         * allList holds the converted entries of its linked filterConfig, and that list is empty
         * when no link was made.
         */
        fun buildFilterConfigs(configFilterModel: BaseTabFilterModel?): List<FilterConfigModel> {
            val configs: MutableList<FilterConfigModel> = ArrayList()
            configFilterModel?.selectFilterItems?.forEach { item ->
                val filterConfigModel = FilterConfigModel()
                filterConfigModel.id = item.searchCode
                filterConfigModel.name = item.name
                filterConfigModel.supportMultiSelect = item.isSupportMultiSelect()
                filterConfigModel.type = item.type
                filterConfigModel.cbas = item.androidBuriedPointId
                filterConfigModel.position = item.position
                filterConfigModel.allList = ArrayList()

                item.filterConfig?.items?.forEach { configItem ->
                    filterConfigModel.allList += configItem.toFilterSelectionItemModel()
                }
                configs.add(filterConfigModel)
            }
            return configs
        }

    }

    var filterTabs: MutableList<BaseTabFilterModel>? = null
        private set

    private var marketConfig: AllMarketTabWithFilterModel? = null

    init {
        loadConfig()
    }

    /**
     * Tabs are added as the same objects parsed from the config. Each selectable item receives
     * filterConfig from the filter with an equal searchCode; when several match, the last one
     * wins, and an item with no match keeps its parsed filterConfig.
     */
    private fun linkFilterConfigs() {
        this.filterTabs = ArrayList()
        marketConfig?.tabFilters?.forEach {

            val selectFilterItems = it.selectFilterItems
            selectFilterItems?.forEach { selectFilterItem ->
                marketConfig?.filters?.forEach { filteConfig ->
                    if (selectFilterItem.searchCode == filteConfig.searchCode) {
                            selectFilterItem.filterConfig = filteConfig.copy()
                    }
                }
            }
            this.filterTabs!!.add(it)
        }
    }

    /**
     * Runs only from init, so the file is read once per instance. A parse failure is printed and
     * leaves filterTabs null, so findDefaultTab falls back to null and buildSelectedParam to an
     * empty string.
     */
    private fun loadConfig() {

        val file = FileUpdateCtrl.getInstance().getFileCache(dynamicConfigPath)
        val content = if (file != null) FileUtil.readStreamAsString(file) else ""
        try {
            marketConfig =
                HexinUtils.getGson().fromJson(content, AllMarketTabWithFilterModel::class.java)
            linkFilterConfigs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the first tab whose nodeId equals "912", or null if none matches or loading failed.
     */
    fun findDefaultTab(): BaseTabFilterModel? {
        this.filterTabs?.forEach {
            if (it.nodeId == "912") {
                return it
            }
        }
        return null
    }

    /**
     * 检索公共接口选中功能项字段拼装
     * @param bizType 当前选中类型
     * @param data 用户选择字段
     */
    fun buildSelectedParam(bizType: String?, data: RiskMonitorOverModel.SelectCount?): String {
        // For selectKey "a,b" the list is ["a", "b"]; a null selectKey leaves it null when passed
        // to assembleSelectList.
        var selectedItems: List<String>? = null
        val selectKey = data?.selectKey
        if (selectKey != null) {
            selectedItems = selectKey.split(",")
        }

        val searchCode: String = RiskMonitorUtils.getBizTypeParamKey(bizType)
        // Only the first tab is searched; an empty or null filterTabs list yields an empty
        // result.
        var item: BaseTabFilterModel? = this.filterTabs?.getOrNull(0)
        var selectedParam = ""
        // If several items share the searchCode, the parameter of the last one is returned.
        item?.selectFilterItems?.forEach { filterItem ->
            if (filterItem.searchCode == searchCode) {
                val selectList: List<FilterSelectionItemModel> =
                    filterItem.assembleSelectList(selectedItems)
                val filterConfigModel = FilterConfigModel()
                filterConfigModel.selectList = selectList
                filterConfigModel.type = filterItem.type
                selectedParam = filterConfigModel.selectedParam
            }
        }
        return selectedParam
    }

}
