/*
 * Loads the company announcement tab configuration from a cached JSON file and keeps the parsed
 * tabs in a lazily created singleton. The constructor reads the file, parses it with Gson, then
 * links each tab's filter items to the filter definitions with the same search code. Callers read
 * the default tab or a list of cloned tabs. toFilterConfigs turns one tab's filter items into
 * FilterConfigModel objects for the condition filter component.
 */
package com.evtanix.ifind.announcement

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.ifind.announcement.model.CompanyAnnouncementConfigModel
import com.evtanix.ifind.announcement.model.CompanyAnnouncementTabConfigModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.HexinUtils

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class CompanyAnnouncementTabConfigManager {

    companion object {
        /**
         * SYNCHRONIZED mode means concurrent first calls to getInstance still create a single
         * instance, so the file is parsed once.
         */
        private val instanceLazy: Lazy<CompanyAnnouncementTabConfigManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            CompanyAnnouncementTabConfigManager()
        }
        fun getInstance(): CompanyAnnouncementTabConfigManager{
            return instanceLazy.value
        }

        private const val CONFIG_FILE_PATH = "announcement/company_announcement_config.json"

        // Attaches a copy of the matching filter config (by search code) to each tab's filter items
        fun buildTabList(configModel: CompanyAnnouncementConfigModel?):List<CompanyAnnouncementTabConfigModel>{
            val tabs = mutableListOf<CompanyAnnouncementTabConfigModel>()
            // A null model or null tabs yields an empty list. The tab objects are modified in
            // place and added as they are, not copied. If several filters share a search code, the
            // last match wins. Items with no match keep their existing filterConfig.
            configModel?.tabs?.forEach { tabConfig ->
                tabConfig.selectFilterItems?.forEach { selectItem ->
                    configModel?.filters?.forEach { filterConfig ->
                        if(selectItem.searchCode == filterConfig.searchCode){
                            selectItem.filterConfig = filterConfig.clone()
                        }
                    }
                }
                tabs.add(tabConfig)
            }
            return tabs
        }
        fun toFilterConfigs(configModel: CompanyAnnouncementTabConfigModel?): List<FilterConfigModel> {
            val result = mutableListOf<FilterConfigModel>()
            configModel?.selectFilterItems?.forEach { tabFilterConfig->
                val resultFilterConfig = FilterConfigModel()
                resultFilterConfig.id = tabFilterConfig.searchCode
                resultFilterConfig.name = tabFilterConfig.name
                resultFilterConfig.supportMultiSelect = tabFilterConfig.isSupportMultiSelect()
                resultFilterConfig.type = tabFilterConfig.type
                resultFilterConfig.searchUrl = tabFilterConfig.filterConfig?.url
                resultFilterConfig.cbas = tabFilterConfig.androidBuriedPointId
                resultFilterConfig.position = tabFilterConfig.position
                resultFilterConfig.allList = mutableListOf()
                tabFilterConfig.filterConfig?.items?.forEach { itemTmp ->
                    resultFilterConfig.allList += itemTmp.toFilterSelectionItemModel()
                }
                // selectList is overwritten only when the item has one; otherwise the model keeps
                // its default.
                tabFilterConfig.selectList?.let {
                    resultFilterConfig.selectList = it
                }
                result.add(resultFilterConfig)
            }
            return result
        }
    }

    private var config: CompanyAnnouncementConfigModel? = null

    private var tabs: List<CompanyAnnouncementTabConfigModel>? = null

    init {
        loadConfig()
    }

    private fun buildTabs(){
        tabs = buildTabList(config)
    }

    private fun loadConfig(){
        val fileStream = FileUpdateCtrl.getInstance().getFileCache(CONFIG_FILE_PATH)
        // A missing cache file gives an empty string. Gson returns null for that, so buildTabs
        // then produces an empty tab list.
        var configStr = if(fileStream != null) FileUtil.readStreamAsString(fileStream) else ""
        try {
            config = HexinUtils.getGson().fromJson(configStr, CompanyAnnouncementConfigModel::class.java)
            buildTabs()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    fun getDefaultTab(): CompanyAnnouncementTabConfigModel?{
        tabs?.forEach {
            // Returns the first tab whose nodeId equals "912", or null if none matches or tabs was
            // never built.
            if(it.nodeId == "912"){
                return it
            }
        }
        return null
    }

    fun getTabsCopy(): List<CompanyAnnouncementTabConfigModel>?{
        // Gives null when tabs was never built. Otherwise each element is the clone() of a stored
        // tab, so the stored list itself is never handed out.
        return tabs?.let {
            val copyList = mutableListOf<CompanyAnnouncementTabConfigModel>()
            it.forEach {
                copyList.add(it.clone())
            }
            copyList
        }
    }
}
