/*
 * Loads the research report center config once from the file-update cache, parses it with Gson and
 * keeps the tab list, where each tab's filter items get a copy of the filter definition with the
 * same searchCode. The single instance is built lazily under a lock, and its init block does the
 * load, so the first read of instance performs the file read. Callers take cloned tabs or the
 * default tab, and turn a tab's filter items into FilterConfigModel lists; doing this for a tab of
 * type "1" also stores that list on the instance.
 */
package com.evtanix.ifind.researchreport.center

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.researchreport.center.model.ResearchReportConfigModel
import com.evtanix.ifind.researchreport.center.model.ResearchReportTabConfigModel
import com.evtanix.ifind.tool.util.HexinUtils

class ResearchReportTabConfigManager {

    private var tabModels: List<ResearchReportTabConfigModel>? = null
    private var configModel: ResearchReportConfigModel? = null
    /**
     * Set only by buildFilterConfigs for a tab whose tabType is "1"; null until that happens.
     */
    var filterConfigs: List<FilterConfigModel>? = null

    companion object {
        private const val configFilePath = "research_report/research_report_center_config.json"

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ResearchReportTabConfigManager()
        }

        val instance: ResearchReportTabConfigManager
            get() = instanceLazy.value

        fun buildTabModels(configModel: ResearchReportConfigModel?):MutableList<ResearchReportTabConfigModel> {

            val tabModels = mutableListOf<ResearchReportTabConfigModel>()

            // Each item takes a clone of every filter whose searchCode equals its own, so with
            // duplicate codes the last one wins; the tab objects are changed in place, not copied.
            // A null config or null tabs gives an empty list.
            configModel?.tabs?.let { list ->
                list.forEach { tabModel ->
                    tabModel.selectFilterItems?.forEach { filterConfigItem ->
                        configModel.filters?.forEach { filterConfigModel ->
                            if (filterConfigItem.searchCode == filterConfigModel.searchCode) {
                                filterConfigItem.filterConfig = filterConfigModel.clone()
                            }
                        }
                    }

                    tabModels.add(tabModel)
                }
            }

            return tabModels
        }

        fun buildFilterConfigs(tabModel: ResearchReportTabConfigModel?):List<FilterConfigModel> {

            val filterConfigs = mutableListOf<FilterConfigModel>()
            tabModel?.selectFilterItems?.forEach {filterItemModel->
                val configModel = FilterConfigModel()
                filterConfigs.add(configModel)

                configModel.id = filterItemModel.searchCode
                configModel.name = filterItemModel.name
                configModel.supportMultiSelect = filterItemModel.isSupportMultiSelect()
                configModel.type = filterItemModel.type
                configModel.searchUrl = filterItemModel.filterConfig?.url
                configModel.cbas = filterItemModel.androidBuriedPointId
                configModel.cbasId = filterItemModel.cbasId

                configModel.allList = mutableListOf()
                //从筛选中获取对应searchCode的所有items
                filterItemModel.filterConfig?.items?.forEach {
                    configModel.allList += it.toFilterSelectionItemModel()
                }

                // Preselected values are appended only when the list is present and non-empty.
                filterItemModel.selectList?.let {
                    if (it.isNotEmpty()) {
                        configModel.selectList += it
                    }
                }
            }

            // Reading instance here creates the singleton, and runs its config load, if it does
            // not exist yet.
            if (tabModel?.tabType == "1") {
                instance.filterConfigs = filterConfigs
            }
            return filterConfigs
        }

    }

    private fun loadConfig() {
        val fileName = FileUpdateCtrl.getInstance().getFileCache(configFilePath)
        // With no cached file the content is empty, Gson then yields null, and buildTabModels
        // returns an empty list; a parse error is only printed and leaves tabModels unchanged.
        val configContent = if (fileName != null) FileUtil.readStreamAsString(fileName) else ""
        try {
            configModel = HexinUtils.getGson().fromJson(configContent, ResearchReportConfigModel::class.java)
            updateTabModels()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTabModels() {
        tabModels = buildTabModels(configModel)
    }

    init {
        loadConfig()
    }

    /**
     * Each tab is cloned so callers can edit the result without touching the cached list.
     */
    fun getTabModels():List<ResearchReportTabConfigModel>? {
        return tabModels?.map {
            it.clone()
        }
    }

    /**
     * Picks the first tab with tabType "1", else the first tab, else null; the tab is returned
     * without cloning.
     */
    fun getDefaultTab(): ResearchReportTabConfigModel? {
        tabModels?.forEach {
            if (it.tabType == "1") {
                return it
            }
        }

        return if ((tabModels?.size ?: 0) > 0) tabModels?.get(0) else null
    }

}
