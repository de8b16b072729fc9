/*
 * Keeps the bond market list configuration in a lazily created, process-wide singleton. loadConfig
 * reads the cached config file and parses it into a map of config models by key. It then flattens
 * every config's tabs into a second map keyed by tab key. The getters only read these two maps, so
 * they return null until loadConfig has run on non-empty file content.
 */
package com.evtanix.ifind.market.bond.global

import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.bond.model.BondMarketListConfigModel
import com.evtanix.ifind.market.bond.model.BondMarketListTabModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import java.util.LinkedHashMap

class BondMarketConfigInstance {
    //    配置文件路径，相对于fileupdate目录
    companion object {
        const val CONFIG_FILE_PATH = "bond/bondMarket_list_config.json"
        /**
         * Volatile so the unlocked read in obtainInstance sees a fully constructed instance
         * published by another thread.
         */
        @Volatile
        private var instance: BondMarketConfigInstance? = null

        private fun getInstance(): BondMarketConfigInstance? {
            return instance
        }

        private fun setInstance(instance: BondMarketConfigInstance?) {
            this.instance = instance
        }

        /**
         * Double-checked locking: the second null check inside the class lock stops two racing
         * threads from each creating an instance.
         */
        fun obtainInstance(): BondMarketConfigInstance {
            if (getInstance() == null) {
                synchronized(BondMarketConfigInstance::class.java) {
                    if (getInstance() == null) {
                        setInstance(BondMarketConfigInstance())
                    }
                }
            }
            return getInstance()!!
        }
    }

    private var tabModels: MutableMap<String, BondMarketListTabModel>? = null
    private var configModels: Map<String, BondMarketListConfigModel>? = null

    fun loadConfig() {
        // Skips reloading once a non-empty config map is held; an empty parsed map fails this
        // check, so the next call parses the file again.
        if (tabModels != null && !configModels!!.isEmpty()) return
        // A missing cache entry yields null; with null or empty content nothing below runs and
        // both maps keep their previous values.
        val configFileContent: String? = FileUpdateCtrl.getInstance().getFileCache(CONFIG_FILE_PATH)?.let { FileUtil.readStreamAsString(it) }
        if (!TextUtils.isEmpty(configFileContent)) {
            // Moshi's Types only builds the Map<String, BondMarketListConfigModel> type, and Gson
            // does the parsing.
            val mapType: ParameterizedType = Types.newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    BondMarketListConfigModel::class.java
            )
            configModels = HexinUtils.getGson().fromJson(configFileContent, mapType)
            // Rebuilt on each parse; LinkedHashMap keeps tabs in the order their configs and tabs
            // are iterated.
            tabModels = LinkedHashMap()
            configModels?.entries?.forEach {
                val tabs = it.value.tabs ?: return@forEach
                // Tabs without a key are skipped; a tabsKey repeated across configs keeps the last
                // tab seen.
                tabs.forEach { tab ->
                    val tabKey = tab.tabsKey ?: return@forEach
                    tabModels!![tabKey] = tab
                }
            }
        }
    }

    fun getConfigModel(key: String): BondMarketListConfigModel? {
        if (configModels?.containsKey(key) == true) {
            return configModels?.get(key)
        }
        return null
    }

    fun findConfigByBusinessId(businessId: String): BondMarketListConfigModel? {
        // Linear scan that returns the first config whose businessId matches, in the map's
        // iteration order.
        configModels?.entries?.forEach {
            if (it.value.businessId == businessId) {
                return it.value
            }
        }
        return null
    }

    fun getTabModel(tabKey: String): BondMarketListTabModel? {
        if (tabModels?.containsKey(tabKey) == true) {
            return tabModels!![tabKey]
        }
        return null
    }

    /**
     * 获取tabs下的所有tabsTitle
     */
    fun getTabTitles(key: String): ArrayList<String>? {
        if (configModels?.containsKey(key) == true) {
            val model = configModels?.get(key)
            val list = arrayListOf<String>()
            model?.tabs?.forEach {
                // A null title becomes an empty string, so the list holds one entry per tab in tab
                // order.
                list.add(it.tabsTitle ?: "")
            }
            return list
        }
        return null
    }
}
