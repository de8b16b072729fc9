/*
 * Keeps one shared, in-memory list of filter configurations, parsed from a cached JSON file when
 * getInstance is first called. Callers change that shared list in place: resetSelections empties
 * each filter's chosen items, and updateFilterSelection replaces a named filter's options. Every
 * caller sees these changes.
 */
package com.evtanix.android.component.bondissuer.manager

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.HexinUtils
import com.squareup.moshi.Types

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class FilterRequestManager() {

    companion object {
        private const val CONFIG_PATH =
            "bondoriginatorissuer/bond_originator_issuer_filter_config.json"


        /**
         * The synchronized lazy builds only one instance even if the first calls happen at the
         * same time, so the file is read just once.
         */
        private val instanceLazy: Lazy<FilterRequestManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { FilterRequestManager() }

        fun getInstance(): FilterRequestManager {
            return instanceLazy.value
        }
    }

    /**
     * 筛选配置
     */
    private var filterConfigs: ArrayList<FilterConfigModel>? = null

    init {
        loadConfig()
    }

    /**
     * 加载筛选配置文件
     */
    private fun loadConfig(): ArrayList<FilterConfigModel>? {
        val inputStream = FileUpdateCtrl.getInstance().getFileCache(CONFIG_PATH)
        // If there is no cached file, an empty string is parsed. Gson returns null for that, so
        // filterConfigs stays null and the later methods do nothing.
        val configJson: String = if (inputStream != null) FileUtil.readStreamAsString(inputStream) else ""
        try {
            val type = Types.newParameterizedType(
                ArrayList::class.java, FilterConfigModel::class.java
            )
            filterConfigs = HexinUtils.getGson().fromJson(configJson, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filterConfigs
    }

    /**
     * 清空各筛选条件的已选项
     */
    fun resetSelections(): ArrayList<FilterConfigModel>? {
        filterConfigs?.forEach {
            // Each filter gets its own new empty list, so no list is shared between filters.
            it.selectList = ArrayList()
        }
        return filterConfigs
    }

    /**
     * 替换选择之后对应筛选条件的元素集
     */
    fun updateFilterSelection(
        filterName: String, filterSelectData: MutableList<FilterSelectionItemModel>?
    ) {
        // Null or empty input is ignored, so this call cannot clear a filter's options.
        if (filterSelectData.isNullOrEmpty()) {
            return
        }
        filterConfigs?.forEach {
            // Every filter with a matching name is given the same list instance.
            if (it.name == filterName) {
                it.allList = filterSelectData
            }
        }
    }
}
