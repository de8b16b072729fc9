/*
 * Loads a road-show tab configuration from a cached JSON file once, when the lazily created
 * singleton is built, and turns it into tab models for the UI. Parsing fills config, then
 * buildTabs walks each tab's second-level filter items and attaches a clone of the filter
 * definition that has the same searchCode. Screens read the result through tabList, and
 * buildFilterList converts one tab's items into FilterConfigModel objects for a condition filter
 * widget.
 */
package com.evtanix.android.component.firstpage.roadshow

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.researchreport.center.model.ResearchReportConfigModel
import com.evtanix.ifind.researchreport.center.model.ResearchReportTabConfigModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.request.GsonBaseRequestImp

class RoadShowLabelRequestManager {
    /**
     * Stays null only if parsing threw, because buildTabs is skipped then; a config that is absent
     * or has no tabs still leaves an empty list here.
     */
    var tabList: MutableList<ResearchReportTabConfigModel>? = null
        private set

    private var config: ResearchReportConfigModel? = null
    private var request: GsonBaseRequestImp? = null
    private var urlKey: String
    private fun buildTabs() {
        // Reset before the null checks, so every run of buildTabs leaves a non-null list even when
        // there is nothing to add.
        tabList = ArrayList()
        if (config == null || config!!.tabs == null) {
            return
        }
        //添加tab数据
        for (tab in config!!.tabs) {

            //tab下的2级筛选的类型，为每个二级筛选初始化filter配置内容
            if (tab.selectFilterItems != null) {
                for (selectFilterModel in tab.selectFilterItems) {

                    if (config == null || config!!.filters == null) {
                        continue
                    }
                    //赋值完整配置内容
                    for (filterConfigModel in config!!.filters) {
                        // The loop does not stop at the first match, so if two filters share a
                        // searchCode the last one is attached.
                        if (selectFilterModel.searchCode == filterConfigModel.searchCode) {
                            // Each matching item receives the result of clone() rather than the
                            // shared filter object from config.
                            selectFilterModel.filterConfig = filterConfigModel.clone()
                        }
                    }
                }
            }
            tabList!!.add(tab)
        }
    }

    private fun loadConfig(): ResearchReportConfigModel? {
        //加载配置文件
        val file = FileUpdateCtrl.getInstance().getFileCache(CONFIG_PATH)
        var json = ""
        if (file != null) {
            // With no cached file the JSON stays empty, Gson returns no config, and buildTabs then
            // produces an empty tab list.
            json = FileUtil.readStreamAsString(file)
        }
        try {
            config = HexinUtils.getGson().fromJson(json, ResearchReportConfigModel::class.java)
            buildTabs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return config
    }

    companion object {
        private const val CONFIG_PATH = "roadShowData/roadShow_list_config.json"

        /**
         * Created on first access under a lock, so the config file is read once per process.
         */
        val instance: RoadShowLabelRequestManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RoadShowLabelRequestManager()
        }

        fun buildFilterList(researchReportTabConfigModel: ResearchReportTabConfigModel?): List<FilterConfigModel> {
            val list: MutableList<FilterConfigModel> = ArrayList()
            // A null tab, or one without filter items, gives an empty list, never null.
            if (researchReportTabConfigModel?.selectFilterItems == null) return list
            for (selectFilterModel in researchReportTabConfigModel.selectFilterItems) {
                val filterConfigModel = FilterConfigModel()
                filterConfigModel.id = selectFilterModel.searchCode
                filterConfigModel.name = selectFilterModel.name
                filterConfigModel.supportMultiSelect = selectFilterModel.isSupportMultiSelect()
                filterConfigModel.type = selectFilterModel.type
                // Null when buildTabs attached no filter definition to this item or that
                // definition has no url.
                filterConfigModel.searchUrl = selectFilterModel.filterConfig?.url
                filterConfigModel.cbas = selectFilterModel.androidBuriedPointId
                filterConfigModel.allList = ArrayList()
                val filterConfig = selectFilterModel.filterConfig
                if (filterConfig?.items != null) {
                    for (itemsModel in filterConfig.items!!) {
                        // Each option keeps only id, name and subName; an item with no definition
                        // or no items ends up with an empty allList.
                        filterConfigModel.allList += FilterSelectionItemModel(itemsModel.id, itemsModel.name, itemsModel.subName)
                    }
                }
                list.add(filterConfigModel)
            }
            return list
        }
    }

    init {
        loadConfig()
        urlKey = "url_road_show_label"
    }

}
