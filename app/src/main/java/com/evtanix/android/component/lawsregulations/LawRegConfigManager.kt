/*
 * Loads the laws and regulations page configuration once, when the lazily created singleton is
 * first requested, and turns it into condition-filter models. The constructor reads the cached
 * JSON file, parses it with Gson, then copies each matching filter definition onto its select
 * item. Only after that copy do the items carry the url and options that the conversion reads.
 * Each getFilterConfigs call converts the stored model again and returns a new list.
 */
package com.evtanix.android.component.lawsregulations

import com.evtanix.android.component.lawsregulations.model.PageConfigModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.HexinUtils

/**
 *
 * @desc ：法规公告配置管理器。负责从文件缓存加载页面配置，并转换为筛选组件所需的配置。
 */
class LawRegConfigManager {

    companion object {
        private const val configFilePath = "lawsregulations/laws_regulations_config.json"
        /**
         * SYNCHRONIZED lazy means concurrent first callers build the instance, and so read the
         * file, only once.
         */
        @get:JvmName("lazyInstance")
        private val instance: LawRegConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LawRegConfigManager()
        }

        fun getInstance(): LawRegConfigManager = instance

        /**
         * 把页面配置模型转换为筛选组件所需的配置集合
         */
        fun convertToFilterConfigs(configModel: PageConfigModel?): MutableList<com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel> {
            val filterConfigs = mutableListOf<com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel>()
            // A null model or null item list gives an empty list, and items keep their configured
            // order.
            configModel?.selectFilterItems?.forEach { item ->
                filterConfigs.add(com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel().apply {
                    id = item.searchCode
                    name = item.name
                    supportMultiSelect = item.isSupportMultiSelect()
                    type = item.type
                    searchUrl = item.filterConfig?.url
                    cbas = item.androidBuriedPointId
                    position = item.position
                    // allList is filled only from the copied filter options, so an item with no
                    // matching filter ends up with an empty list.
                    allList = mutableListOf()
                    item.filterConfig?.items?.forEach { v ->
                        (allList as MutableList<com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel>).add(v.toFilterSelectionItemModel())
                    }
                    // When the item has no selectList, the new model keeps its own default.
                    if (item.selectList != null) {
                        selectList = item.selectList!!
                    }
                })
            }
            return filterConfigs
        }
    }

    private var pageConfig: PageConfigModel? = null

    init {
        loadConfig()
    }

    /**
     * 从文件缓存中加载页面配置
     */
    private fun loadConfig() {
        val configFile = FileUpdateCtrl.getInstance().getFileCache(configFilePath)
        var configJson = ""
        configFile?.let { inputStream ->
            configJson = FileUtil.readStreamAsString(inputStream)
        }
        // If parsing throws, the error is only logged and pageConfig stays null, so
        // getFilterConfigs returns an empty list.
        try {
            pageConfig = HexinUtils.getGson().fromJson(configJson, PageConfigModel::class.java)
            applyFilterConfigs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getFilterConfigs() = convertToFilterConfigs(pageConfig)

    /**
     * 将filters中searchCode相同的配置复制给selectFilterItems对应项
     */
    private fun applyFilterConfigs() {
        pageConfig?.selectFilterItems?.forEach { item ->
            val filters = pageConfig?.filters ?: return@forEach
            // If several filters share a searchCode, the clone of the last one wins.
            filters.forEach { filter ->
                if (item.searchCode == filter.searchCode) {
                    item.filterConfig = filter.clone()
                }
            }
        }
    }
}
