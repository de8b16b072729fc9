/*
 * Loads the bond asset-price index configuration once, when the shared instance is built, and keys
 * its entries by code for lookup. The JSON comes from the file-update cache first. If that gives
 * no stream, it comes from the fileupdate path through FileUtil. If neither is found, config stays
 * null and the map stays empty. The public methods only read that state: they return the default
 * codes, map codes to beans, or top up a code list to three.
 */
package com.evtanix.android.component.selfstock.indexedit.manager

import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.kamis.card.market.bond.assetprice.model.AssetPriceDefaultConfigModel
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

/**
 * 资产价格指数配置管理器。
 * 优先读取文件更新缓存中的 asset_price_index_config.json，没有时读取本地 fileupdate 目录下的同名文件，
 * 提供默认显示指数列表和补满三个的逻辑。
 */
class AssetPriceIndexConfigManager {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Key used for the file-update cache. CACHE_PATH puts the fileupdate folder in front of it
         * for the fallback read.
         */
        private val CONFIG_PATH = "bond/asset_price_index_config.json"
        private val CACHE_PATH: String = "fileupdate" + File.separator + CONFIG_PATH

        /**
         * Each access returns InstanceHelper's single manager, so loadConfig runs once for that
         * object unless a patch returns another instance.
         */
        val instance: AssetPriceIndexConfigManager
            get() {
                val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32775, arrayOfNulls<Class<*>>(0), AssetPriceIndexConfigManager::class.java)
                return if (proxy.isSupported) proxy.result as AssetPriceIndexConfigManager else InstanceHelper.manager
            }
    }

    private var config: AssetPriceDefaultConfigModel? = null
    /**
     * Keeps insertion order, so padCodeList fills from the configuration's order. Keys are thsCode
     * values, and a bean with a null code is stored under an empty string.
     */
    private var indexMap: LinkedHashMap<String, AssetPriceDefaultConfigModel.IndexBean> = LinkedHashMap()

    private fun loadConfig() {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32769, arrayOfNulls<Class<*>>(0), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        var inputStream = FileUpdateCtrl.getInstance().getFileCache(CONFIG_PATH)
        if (inputStream == null) {
            inputStream = FileUtil.openFileOrAsset(HXCommonContext.getAppContext(), CACHE_PATH)
        }
        if (inputStream != null) {
            // If parsing gives null, config stays null and buildIndexMap adds nothing.
            config = GsonUtil.fromJsonClass(FileUtil.readStreamAsString(inputStream), AssetPriceDefaultConfigModel::class.java)
            buildIndexMap()
        }
    }

    private fun buildIndexMap() {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32770, arrayOfNulls<Class<*>>(0), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // A later bean with the same code replaces the earlier value but keeps its position,
        // because re-inserting a key does not change LinkedHashMap order.
        config?.allIndexes?.forEach { indexBean ->
            indexMap?.put(indexBean.thsCode ?: "", indexBean)
        }
    }

    /**
     * 列表不足 3 个时，用配置中的指数把列表补满到 3 个
     */
    fun padCodeList(codeList: ArrayList<String>): ArrayList<String> {
        val proxy = PatchProxy.proxy(arrayOf(codeList), this, changeQuickRedirect, false, 32774, arrayOf<Class<*>>(ArrayList::class.java), ArrayList::class.java)
        if (proxy.isSupported) {
            return proxy.result as ArrayList<String>
        }
        // Changes the given list in place and returns that same list. Example: with codeList [B]
        // and map order A, B, C, D, the loop adds A, skips B as already present, and adds C. The
        // size is now 3, so it stops with [B, A, C]. A list that already holds three or more codes
        // is returned untouched, and a map with too few new codes can leave the list below three.
        if (codeList.size < 3) {
            val entrays: Iterator<MutableMap.MutableEntry<String, AssetPriceDefaultConfigModel.IndexBean>> = indexMap.entries.iterator() as Iterator<MutableMap.MutableEntry<String, AssetPriceDefaultConfigModel.IndexBean>>
            while (true) {
                if (!entrays.hasNext()) {
                    break
                }
                val code = entrays.next().value.thsCode
                // Null codes and codes already in the list are skipped, so no duplicates are
                // added.
                if (code != null && !codeList.contains(code)) {
                    codeList.add(code)
                }
                if (codeList.size >= 3) {
                    break
                }
            }
        }
        return codeList
    }

    /**
     * 获取默认显示的指数编码列表
     */
    fun getDefaultShowIndexes(): ArrayList<String>? {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32771, arrayOfNulls<Class<*>>(0), ArrayList::class.java)
        return if (proxy.isSupported) proxy.result as ArrayList<String>? else config?.defaultShowIndexes
    }

    /**
     * 根据指数编码列表获取对应的 IndexBean 列表
     */
    fun getIndexBeans(codeList: ArrayList<String>?): ArrayList<AssetPriceDefaultConfigModel.IndexBean> {
        val proxy = PatchProxy.proxy(arrayOf(codeList), this, changeQuickRedirect, false, 32772, arrayOf<Class<*>>(ArrayList::class.java), ArrayList::class.java)
        if (proxy.isSupported) {
            return proxy.result as ArrayList<AssetPriceDefaultConfigModel.IndexBean>
        }
        val indexBeans = ArrayList<AssetPriceDefaultConfigModel.IndexBean>()
        // The result follows codeList order. Unknown codes are dropped and repeated codes give
        // repeated beans. A null or empty list, or an empty map, gives an empty list.
        if (codeList != null && codeList.isNotEmpty() && indexMap!!.isNotEmpty()) {
            codeList.forEachIndexed { _, code ->
                indexMap!![code]?.let { indexBeans.add(it) }
            }
        }
        return indexBeans
    }

    fun getIndexCount(): Int {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32773, arrayOfNulls<Class<*>>(0), Integer.TYPE)
        // Counts distinct codes in the map, which can be fewer than the configured entries when
        // codes repeat.
        return if (proxy.isSupported) (proxy.result as Int).toInt() else indexMap!!.size
    }

    fun getIndexMap(): LinkedHashMap<String, AssetPriceDefaultConfigModel.IndexBean> {
        return indexMap
    }

    /**
     * Runs after the field initializers above because it comes after them in the class. If it were
     * placed before them, those initializers would then reset config and indexMap and throw away
     * the loaded data.
     */
    init {
        loadConfig()
    }

    object InstanceHelper {
        val manager: AssetPriceIndexConfigManager = AssetPriceIndexConfigManager()
    }
}
