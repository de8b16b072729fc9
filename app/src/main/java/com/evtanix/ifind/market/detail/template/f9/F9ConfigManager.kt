/*
 * Loads two JSON configs from the file-update cache and keeps the parsed results in a process-wide
 * instance. loadPageConfig parses the page config into configDataModule, then flattens the
 * second-level entries of every first-level node, in order, into secondLevelModules and tabTitles.
 * loadHummerNodeConfig parses a map from node key to second-level module. Either loader does
 * nothing when its cached file is missing or empty, so earlier data stays. F9HummerNode looks its
 * key up in getSecondLevelModuleMap, so a node only builds a page if loadHummerNodeConfig
 * succeeded before that node's setData call.
 */
package com.evtanix.ifind.market.detail.template.f9

import com.google.gson.internal.LinkedTreeMap
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.detail.template.f9.module.F9ConfigDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.squareup.moshi.Types

class F9ConfigManager {
    companion object {
        const val PAGE_CONFIG_PATH = "f9/f9_page_config.json"

        const val HUMMER_NODE_CONFIG_PATH = "f9/f9_hummer_node_config.json"

        /**
         * 单例实例
         */
        private var instance: F9ConfigManager? = null

        /**
         * 获取f9配置管理实例
         *
         * @return F9ConfigManager
         */
        @JvmName("getInstance")
        fun getInstance(): F9ConfigManager {
            // After setInstance(null), the next call here builds a fresh manager with no config
            // loaded.
            if (peekInstance() == null) {
                setInstance(F9ConfigManager())
            }
            return peekInstance()!!
        }

        fun peekInstance(): F9ConfigManager? {
            return instance
        }

        fun setInstance(manager: F9ConfigManager?) {
            instance = manager
        }
    }

    var configDataModule: F9ConfigDataModule? = null
        private set

    private var secondLevelModuleMap: LinkedTreeMap<String, F9SecondLevelDataModule>? = null

    // 未加载配置时返回空表
    fun getSecondLevelModuleMap(): LinkedTreeMap<String, F9SecondLevelDataModule> {
        return secondLevelModuleMap ?: LinkedTreeMap<String, F9SecondLevelDataModule>()
    }


    val tabTitles = ArrayList<String>()

    val secondLevelModules = ArrayList<F9SecondLevelDataModule>()

    fun loadPageConfig(){
        FileUpdateCtrl.getInstance().getFileCache(PAGE_CONFIG_PATH)?.let { FileUtil.readStreamAsString(it) }?.let {
            if (!it.isEmpty()) {
                configDataModule =
                    HexinUtils.getGson().fromJson<F9ConfigDataModule>(
                        it,
                        F9ConfigDataModule::class.java
                    )
                // Clearing here means a reload replaces the lists instead of appending, and only
                // after a non-empty file was parsed.
                tabTitles.clear()
                secondLevelModules.clear()
                configDataModule?.f9FirstLevelDataModules?.forEach { firstNode->
                    firstNode.f9SecondLevelDataModules?.forEach { secondNode->
                        secondNode.tabTitle?.let { tabTitles.add(it) }
                        secondLevelModules.add(secondNode)
                    }

                }
            }
        }
    }

    fun loadHummerNodeConfig() {
        FileUpdateCtrl.getInstance().getFileCache(HUMMER_NODE_CONFIG_PATH)?.let { FileUtil.readStreamAsString(it) }?.let{
            if (!it.isEmpty()) {
                // The type describes Map<String, F9SecondLevelDataModule>, so Gson builds each
                // value as a module instead of a generic map; Gson's default Map implementation is
                // LinkedTreeMap, which the declared result type relies on.
                val type = Types.newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    F9SecondLevelDataModule::class.java
                )
                secondLevelModuleMap =
                    GsonUtil.getGson()
                        .fromJson<LinkedTreeMap<String, F9SecondLevelDataModule>>(it, type)
            }
        }
    }
}
