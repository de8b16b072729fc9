/*
 * In-memory cache of short-term elf lists: one ShortTermElfCacheData per type string, each with an
 * all-stock list and a self-stock list. getCacheData creates entries on demand. refreshCache and
 * refreshAllCaches re-filter existing entries in place against the opened ids from
 * ShortTermElfManagerFactory, and refreshAllCaches also checks self-stock membership.
 * mergeDataModels tops up new data with old entries to MAX_LIST_SIZE. sortAndLimit merges new and
 * old self entries, orders them newest first and keeps only self-selected stocks up to a size
 * limit. As in ShortTermElfUtils, each method defers to PatchProxy first.
 */
package com.evtanix.android.component.fenshitab.dxjl.cache

import android.text.TextUtils
import com.evtanix.android.component.fenshitab.dxjl.ShortTermElfUtils
import com.evtanix.android.component.fenshitab.dxjl.setting.ShortTermElfManagerFactory
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.detail.handicap.dxjl.ShortTermElfType
import com.evtanix.ifind.market.detail.handicap.dxjl.cache.ShortTermElfCacheData
import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 盯小精灵数据的内存缓存
 */
object ShortTermElfCacheManager {

    // 热修复补丁重定向
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Keyed by the string given to getCacheData; refreshAllCaches passes each key to
     * filterCacheData as the setting type.
     */
    private val cacheMap = HashMap<String, ShortTermElfCacheData>()

    /**
     * 更新缓存
     *
     * @param isFilterSelfCode 是否过滤出自选的
     */
    private fun filterCacheData(cacheData: ShortTermElfCacheData, isFilterSelfCode: Boolean, @ShortTermElfType type: String) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any>(cacheData, (if (isFilterSelfCode) 1 else 0).toByte(), type),
                    this, changeQuickRedirect, false, 21906,
                    arrayOf(
                            ShortTermElfCacheData::class.java,
                            java.lang.Boolean.TYPE,
                            String::class.java
                    ),
                    Void.TYPE
            )
            if (proxy.isSupported)
                return
        }
        // Each list is filtered in place while locked on the list object itself, so code that
        // synchronizes on the same list, as sortAndLimit does for the self list, never sees it
        // half filtered.
        val openedDataIds = ShortTermElfManagerFactory.getSetting(type).openedDataIds
        if (cacheData.allStockDataModels != null) {
            synchronized(cacheData.allStockDataModels) {
                ShortTermElfUtils.filterAllStocks(cacheData.allStockDataModels.iterator(), isFilterSelfCode, openedDataIds)
            }
        }
        if (cacheData.selfStockDataModels != null) {
            synchronized(cacheData.selfStockDataModels) {
                ShortTermElfUtils.filterSelfStocks(cacheData.selfStockDataModels.iterator(), isFilterSelfCode, openedDataIds)
            }
        }
    }

    /**
     * Re-filters every cached type with isFilterSelfCode true, so all-lists get isSelfCode updated
     * and self-lists drop stocks that are no longer self-selected.
     */
    fun refreshAllCaches() {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf(), this,
                    changeQuickRedirect, false, 21904,
                    arrayOf(),
                    Void.TYPE)
            if (proxy.isSupported)
                return
        }
        for ((key, value) in cacheMap) {
            filterCacheData(value, true, key)
        }
    }

    /**
     * 用户手动设置了以后再调用
     */
    fun refreshCache(@ShortTermElfType type: String) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any>(type), this,
                    changeQuickRedirect, false, 21905,
                    arrayOf(
                            String::class.java
                    ),
                    Void.TYPE
            )
            if (proxy.isSupported)
                return
        }
        // Filters only by opened ids. A type with no cache entry is ignored rather than created.
        val cacheData = cacheMap[type]
        if (cacheData != null) {
            filterCacheData(cacheData, false, type)
        }
    }

    /**
     * 获取指定类型的缓存数据，没有则新建
     */
    fun getCacheData(@ShortTermElfType cacheType: String): ShortTermElfCacheData {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any>(cacheType), this,
                    changeQuickRedirect, false, 21903,
                    arrayOf(
                            String::class.java
                    ),
                    ShortTermElfCacheData::class.java
            )
            if (proxy.isSupported)
                return proxy.result as ShortTermElfCacheData
        }
        // The new entry is stored before it is returned, so later calls, including parseResponse's
        // write, share the same object.
        var cacheData = cacheMap[cacheType]
        if (cacheData == null) {
            cacheData = ShortTermElfCacheData()
            cacheMap[cacheType] = cacheData
        }
        return cacheData
    }

    /**
     * Returns a new list without the models whose dataId is not in openedIds; the input list is
     * copied, not changed. dataId is compared as is, without normalizeDataId. Either argument null
     * gives null, and an empty openedIds gives an empty list.
     */
    fun filterByOpenedIds(dataModelList: List<DxjlDataModel>?, openedIds: List<Int>?): List<DxjlDataModel>? {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any?>(dataModelList, openedIds), this,
                    changeQuickRedirect, false, 21909,
                    arrayOf(
                            List::class.java,
                            List::class.java
                    ),
                    List::class.java
            )
            if (proxy.isSupported)
                return proxy.result as List<DxjlDataModel>?
        }

        if (dataModelList != null && openedIds != null) {
            val newList = dataModelList.toMutableList()
            val deleteList = ArrayList<DxjlDataModel>()
            for (m in newList) {
                if (!openedIds.contains(m.dataId)) {
                    deleteList.add(m)
                }
            }
            newList.removeAll(deleteList)
            return newList
        }
        return null
    }

    /**
     * 根据自选列表筛选所有异动数据
     */
    fun filterByOwnedStocks(dataModels: List<DxjlDataModel?>): List<DxjlDataModel> {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any>(dataModels), this,
                    changeQuickRedirect, false, 21910,
                    arrayOf(
                            List::class.java
                    ),
                    List::class.java
            )
            if (proxy.isSupported)
                return proxy.result as List<DxjlDataModel>
        }

        val selfModels = ArrayList<DxjlDataModel>()
        val selfStockList = AppProvider.getSelfStockInfoList()
        if (selfStockList != null && selfStockList.size > 0) {
            var size = dataModels.size
            for (i in 0 until size) {
                val model = dataModels[i]
                if (model != null) {
                    for (j in 0 until selfStockList.size) {
                        val stockInfo = selfStockList[j]
                        if (TextUtils.equals(model.stockCode, stockInfo.code) && TextUtils.equals(model.marketId, stockInfo.market)) {
                            selfModels.add(model)
                        }
                    }
                }
            }
        }
        return selfModels
    }

    /**
     * Starts from newDataModels and, if they number fewer than MAX_LIST_SIZE, fills the gap from
     * the start of the old list. For example, 2 new and 6 old give the 2 new plus old items 0 to
     * 2, and any null among those old items is skipped, leaving the list shorter. Duplicates
     * between new and old are kept. Only when indexBar is 0 does the merged list become the
     * cache's all-stock list; null or any other value leaves the cache alone.
     */
    fun mergeDataModels(cacheData: ShortTermElfCacheData, oldDataModels: List<DxjlDataModel?>?, newDataModels: List<DxjlDataModel>, indexBar: Int?): List<DxjlDataModel> {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf(cacheData, oldDataModels, newDataModels, indexBar), this,
                    changeQuickRedirect, false, 21908,
                    arrayOf(
                            ShortTermElfCacheData::class.java,
                            List::class.java,
                            List::class.java,
                            Int::class.javaObjectType
                    ),
                    List::class.java
            )
            if (proxy.isSupported)
                return proxy.result as List<DxjlDataModel>
        }

        var oldDataModels = oldDataModels
        if (oldDataModels == null) {
            oldDataModels = ArrayList()
        }
        val mergedList = newDataModels.toMutableList()
        //还没有达到五条数据，就从旧数据中取
        val extraCount = ShortTermElfUtils.MAX_LIST_SIZE - mergedList.size
        if (extraCount > 0) {
            val oldSize = oldDataModels.size
            if (oldSize > 0) {
                for (i in 0 until Math.min(extraCount, oldSize)) {
                    val model = oldDataModels[i]
                    if (model != null) {
                        mergedList.add(model)
                    }
                }
            }
        }
        if (indexBar == 0) {
            cacheData.allStockDataModels = mergedList
        }
        return mergedList
    }

    /**
     * 处理自选异动，刷新自选缓存
     *
     * @param newDataModels 新数据，与旧的自选缓存合并后返回
     */
    fun sortAndLimit(cacheData: ShortTermElfCacheData, newDataModels: List<DxjlDataModel>?, maxSize: Int): List<DxjlDataModel> {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf(cacheData, newDataModels, maxSize), this,
                    changeQuickRedirect, false, 21907,
                    arrayOf(
                            ShortTermElfCacheData::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType!!
                    ),
                    List::class.java
            )
            if (proxy.isSupported)
                return proxy.result as List<DxjlDataModel>
        }

        val dataModels = newDataModels?.toMutableList() ?: mutableListOf()

        //旧的自选缓存追加到新数据之后
        val oldDataModel = cacheData.selfStockDataModels ?: ArrayList()
        // The old self list is appended after the new models while holding its lock. Because
        // LinkedHashSet keeps the first of equal elements, the copy from the new data wins when
        // duplicates are removed.
        synchronized(oldDataModel) {
            dataModels.addAll(dataModels.size, oldDataModel)
        }
        val newList = ArrayList(LinkedHashSet(dataModels))
        // compareModels orders the merged list newest first.
        newList.sortWith(Comparator { model, other -> compareModels(model, other) })

        // Only self-selected stocks survive, and then the list is cut to maxSize. The cut is a
        // subList view of the filtered list, and that view is stored as the new self cache.
        var models: List<DxjlDataModel> = filterByOwnedStocks(newList)
        if (models.size > maxSize) {
            models = models.subList(0, maxSize)
        }
        cacheData.selfStockDataModels = models
        return models
    }

    /**
     * Orders by descending time. For a model with time 200 and another with time 100, other.time -
     * model.time is -100, so the newer model sorts first.
     */
    private fun compareModels(model: DxjlDataModel, other: DxjlDataModel): Int {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any>(model, other),
                    null, changeQuickRedirect, true, 21911,
                    arrayOf(
                            DxjlDataModel::class.java,
                            DxjlDataModel::class.java
                    ),
                    Int::class.javaPrimitiveType!!
            )
            if (proxy.isSupported)
                return proxy.result as Int
        }
        return (other.time - model.time).toInt()
    }
}
