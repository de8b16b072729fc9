/*
 * Loads a cached JSON config once per process into a singleton and joins each tab's filter items
 * to the shared filter definitions that have the same searchCode, exposing the result as tabs. The
 * first getInstance call runs the constructor, which reads and parses the file on the calling
 * thread. findDefaultTab chooses from that list, and convertToFilterConfigs turns one tab's joined
 * items into FilterConfigModel entries.
 */
package com.evtanix.android.riskmonitor.model

import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.HexinUtils

/**
 * @Description: 全市场风险配置管理类，负责加载和管理全市场tab及筛选配置
 */
class AllMarketRiskConfigManager {

    /**
     * 加载后的可用tab列表（筛选配置已拼接到每个tab）
     */
    var tabs: MutableList<BaseTabFilterModel>? = null
        private set

    /**
     * Parsed file contents, kept so buildTabs can look up the shared filters list.
     */
    private var rawConfig: AllMarketTabWithFilterModel? = null

    init {
        loadConfig()
    }

    private fun buildTabs() {
        // Reset to an empty list first, so a config with no tabs yields an empty list rather than
        // null.
        tabs = mutableListOf()
        rawConfig?.tabFilters?.forEach { tab ->
            // 为每个 tab 的 selectFilterItems 拼接筛选配置
            tab.selectFilterItems?.forEach { filterItem ->
                rawConfig?.filters?.forEach { filterConfig ->
                    if (filterItem.searchCode == filterConfig.searchCode) {
                        // Each item gets a copy rather than the shared filter object.
                        filterItem.filterConfig = filterConfig.copy()
                    }
                }
            }
            tabs!!.add(tab)
        }
    }

    /**
     * 加载全市场配置文件
     */
    private fun loadConfig() {
        val inputStream = FileUpdateCtrl.getInstance().getFileCache(CONFIG_FILE_PATH)
        val jsonStr = inputStream?.let { FileUtil.readStreamAsString(it) } ?: ""
        // If parsing throws, buildTabs never runs and tabs stays null.
        try {
            rawConfig = HexinUtils.getGson().fromJson(jsonStr, AllMarketTabWithFilterModel::class.java)
            buildTabs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取默认选中的tab，规则：
     * 1. 返回 nodeId=912 对应的tab
     * 2. 若未找到或tabs为空，返回null
     */
    fun findDefaultTab(): BaseTabFilterModel? {
        // Returns null when tabs is null or no tab has this nodeId; the first match wins.
        return tabs?.find { it.nodeId == "912" }
    }

    companion object {
        private const val CONFIG_FILE_PATH = "monitor/risk_monitor_config.json"

        /**
         * 惰性创建单例，双重校验锁
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AllMarketRiskConfigManager()
        }

        /**
         * 获取单例
         */
        fun getInstance(): AllMarketRiskConfigManager {
            return instanceLazy.value
        }

        /**
         * 将单个tab的筛选配置转换为FilterConfigModel列表
         */
        fun convertToFilterConfigs(
            configFilterModel: BaseTabFilterModel?
        ): List<FilterConfigModel> {
            val filterConfigs = mutableListOf<FilterConfigModel>()
            configFilterModel?.selectFilterItems?.forEach { item ->
                val filterConfigModel = FilterConfigModel().apply {
                    id = item.searchCode
                    name = item.name
                    supportMultiSelect = item.isSupportMultiSelect()
                    type = item.type
                    cbas = item.androidBuriedPointId
                    position = item.position
                    allList = ArrayList()
                }
                // An item without a joined filterConfig still yields an entry, with an empty
                // allList.
                item.filterConfig?.items?.forEach { tabItem ->
                    filterConfigModel.allList += tabItem.toFilterSelectionItemModel()
                }
                filterConfigs.add(filterConfigModel)
            }
            return filterConfigs
        }
    }

}
