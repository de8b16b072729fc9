package com.evtanix.android.riskmonitor.model

import com.evtanix.hexinuilib.component.conditionfilter.model.BaseFilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.HexinUtils

/**
 * Holds the risk-monitor filter options read from a cached config file; the file is read only once
 * per instance, at construction.
 */
class RiskMonitorSetConfigManager {

    private var baseConfig: BaseFilterConfigModel? = null
    var filterConfig: FilterConfigModel? = null
        private set

    init {
        loadConfig()
    }

    companion object {
        private const val CONFIG_PATH = "monitor/risk_monitor_pushing_content_config.json"

        /**
         * The synchronized lazy guarantees a single instance and a single config load across
         * threads.
         */
        val instance: RiskMonitorSetConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RiskMonitorSetConfigManager() }
    }

    // Rebuilds the full option list from the loaded base config
    fun buildFilterConfig() {
        // A new FilterConfigModel replaces the old one on each call, so options never pile up
        // across repeated builds.
        filterConfig = FilterConfigModel()
        filterConfig?.id = baseConfig?.searchCode

        // The type code is fixed at "5"; buildSelectedConfig copies it as is.
        filterConfig?.type = "5"

        // If the config failed to load or has no items, the option list stays empty.
        baseConfig?.items?.forEach { item: BaseFilterConfigModel.SelectionItem ->
            filterConfig?.apply { allList += item.toFilterSelectionItemModel() }
        }
    }

    // Copies the current options into a new config carrying the given selection
    fun buildSelectedConfig(
        selectedList: List<FilterSelectionItemModel>
    ): FilterConfigModel {
        // Calling this before buildFilterConfig yields a config with null id and type and no
        // options.
        val selectedConfig = FilterConfigModel().apply {
            id = filterConfig?.id
            type = filterConfig?.type
        }

        // Each option is cloned so the selected config can be edited without touching the shared
        // filterConfig.
        filterConfig?.allList?.forEach { item ->
            selectedConfig.allList += item.clone()
        }
        // The caller's list is stored by reference, not copied.
        selectedConfig.selectList = selectedList
        return selectedConfig
    }

    // Parses the cached pushing-content config file; a missing file yields an empty text
    private fun loadConfig() {
        // The file cache may return nothing; the empty-string fallback keeps fromJson from
        // receiving null.
        val fileContent = FileUpdateCtrl.getInstance().getFileCache(CONFIG_PATH)?.let { file ->
            FileUtil.readStreamAsString(file)
        } ?: ""

        try {
            // Gson returns null for empty input, and any parse failure is only logged, so
            // baseConfig may stay null afterwards.
            baseConfig = HexinUtils.getGson().fromJson(fileContent, BaseFilterConfigModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
