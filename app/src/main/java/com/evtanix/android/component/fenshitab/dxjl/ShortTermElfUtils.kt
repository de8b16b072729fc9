/*
 * Shared helpers for the short-term elf feature: they read and store the opened data ids kept by
 * an IShortTermElfSetting, filter cached model lists against those ids and the user's
 * self-selected stocks, build per-user cache keys, and parse a server response into a
 * DxjlDataResultModel. saveOpenedDataIds writes a comma-separated id string and then asks
 * ShortTermElfCacheManager to re-filter that type's cache. parseResponse writes its parsed list
 * into the same cache when the result code is success. Each method with a PatchProxy check first
 * lets an installed patch take the call, and uses the patch's result when the patch supports it.
 */
package com.evtanix.android.component.fenshitab.dxjl

import android.text.TextUtils
import com.evtanix.android.component.fenshitab.dxjl.cache.ShortTermElfCacheManager
import com.evtanix.android.component.fenshitab.dxjl.request.AbstractShortTermElfRequestManager
import com.evtanix.android.component.fenshitab.dxjl.setting.IShortTermElfSetting
import com.evtanix.android.component.fenshitab.dxjl.setting.ShortTermElfManagerFactory
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.detail.handicap.dxjl.model.DxjlDataResultModel
import com.evtanix.ifind.market.detail.handicap.dxjl.util.FenshiDxjlDataParseUtil
import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel
import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

object ShortTermElfUtils {

    /**
     * Base keys for the Hong Kong and US lists, meant to be turned into per-user keys through
     * getCacheKey.
     */
    const val HK_DXJL_CACHE_KEY = "fenshi_pankou_hkdxjl"
    const val US_DXJL_CACHE_KEY = "fenshi_pankou_usdxjl"

    const val OPEN_SUFFIX = ".open"
    const val CLOSE_SUFFIX = ".close"
    const val ALL_SUFFIX = ".all"
    const val ZIXUAN_SUFFIX = ".zixuan"
    const val SET_SUFFIX = ".set"

    const val HK_TYPE_NAME = "dxjl_hk"
    const val US_TYPE_NAME = "dxjl_usa"

    /**
     * Written as the setting version by saveOpenedDataIds each time ids are stored.
     */
    const val SETTING_ENABLED = 2

    const val HK_US_ELF_NAME = "HkUsShortTermElf"

    // 盯小精灵最多展示5条数据
    const val MAX_LIST_SIZE = 5

    // 热修复补丁重定向
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Returns the saved ids in saved order, or the setting's defaults when no string was ever
     * stored. An empty saved string gives an empty list, because split yields one empty piece,
     * which is skipped. For example "3,,7" gives [3, 7]. A piece that is not an integer makes
     * toInt throw NumberFormatException.
     */
    @JvmStatic
    fun getOpenedDataIds(setting: IShortTermElfSetting): List<Int> {
        // PatchProxy decides whether an installed patch handles this call; if so, its result is
        // returned as is and the body below is skipped.
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any>(setting), null,
                    changeQuickRedirect, true, 21895,
                    arrayOf(
                            IShortTermElfSetting::class.java
                    ),
                    MutableList::class.java
            )
            if (proxy.isSupported)
                return proxy.result as List<Int>
        }
        val openedDataIdsStr = setting.getOpenedDataIdsStr()
        val openedDataIds = ArrayList<Int>()
        // Null means nothing was saved yet, so the defaults apply. This is not the same as an
        // empty string, which saveOpenedDataIds writes when the user opened nothing.
        if (openedDataIdsStr == null) {
            for (id in setting.defaultOpenedDataIds) {
                openedDataIds.add(id)
            }
        } else {
            openedDataIdsStr.split(",").let {
                if (it.isNotEmpty()) {
                    for (id in it) {
                        if (!TextUtils.isEmpty(id)) {
                            openedDataIds.add(id.toInt())
                        }
                    }
                }
            }
        }
        return openedDataIds
    }

    /**
     * Lets the setting append each opened id to sb, then removes the last appended character. When
     * no ids are opened, or openedDataIds is null, the result is an empty string, not null.
     */
    @JvmStatic
    fun joinOpenedIds(requestType: String): String? {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any>(requestType), null,
                    changeQuickRedirect, true, 21896,
                    arrayOf(
                            String::class.java
                    ),
                    String::class.java
            )
            if (proxy.isSupported)
                return proxy.result as String?
        }
        val sb = StringBuilder()
        ShortTermElfManagerFactory.getSetting(requestType).openedDataIds?.forEach {
            ShortTermElfManagerFactory.getSetting(requestType).appendDataId(it, sb)
        }
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * Removes in place, through the iterator, every model whose normalized data id is not opened.
     * Null entries stay. When isFilterSelfCode is true, each kept model gets isSelfCode updated,
     * so stocks that are not self-selected stay in the all list but are marked. The caller holds
     * the list's lock, as filterCacheData does.
     */
    @JvmStatic
    fun filterAllStocks(iterator: MutableIterator<DxjlDataModel?>, isFilterSelfCode: Boolean, openedCustomDataIds: List<Int>) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any>(iterator, (if (isFilterSelfCode) 1 else 0).toByte(), openedCustomDataIds),
                    null,
                    changeQuickRedirect, true, 21898,
                    arrayOf(
                            Iterator::class.java,
                            java.lang.Boolean.TYPE,
                            MutableList::class.java
                    ),
                    Void.TYPE
            )
            if (proxy.isSupported)
                return
        }
        while (iterator.hasNext()) {
            val model = iterator.next()
            if (model != null) {
                // Normalizing first lets each of the three grouped ids match the single id they
                // map to in the opened list.
                val realDataId = normalizeDataId(model.dataId)
                if (!openedCustomDataIds.contains(realDataId)) {
                    iterator.remove()
                    continue
                }
                if (isFilterSelfCode) {
                    model.isSelfCode = isVisibleStock(model)
                }
            }
        }
    }

    /**
     * Same id filtering as filterAllStocks, but when isFilterSelfCode is true a model whose stock
     * is no longer self-selected is removed rather than marked.
     */
    @JvmStatic
    fun filterSelfStocks(iterator: MutableIterator<DxjlDataModel?>, isFilterSelfCode: Boolean, openedCustomDataIds: List<Int>) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any>(iterator, (if (isFilterSelfCode) 1 else 0).toByte(), openedCustomDataIds),
                    null, changeQuickRedirect, true, 21899,
                    arrayOf(
                            Iterator::class.java,
                            java.lang.Boolean.TYPE,
                            MutableList::class.java
                    ),
                    Void.TYPE
            )
            if (proxy.isSupported)
                return
        }
        while (iterator.hasNext()) {
            val model = iterator.next()
            if (model != null) {
                val realDataId = normalizeDataId(model.dataId)
                if (!openedCustomDataIds.contains(realDataId)) {
                    iterator.remove()
                    continue
                }
                if (isFilterSelfCode && !isVisibleStock(model)) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Stores the ids as a comma-separated string, skipping nulls and values of zero or below; [3,
     * null, 0, 7] is stored as "3,7". A null or empty list stores an empty string, which
     * getOpenedDataIds reads back as no opened ids, not as defaults. The version is then set and
     * this type's cached lists are re-filtered without the self-stock check.
     */
    @JvmStatic
    fun IShortTermElfSetting.saveOpenedDataIds(openedDataIds: List<Int?>?) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any?>(this, openedDataIds), null,
                    changeQuickRedirect, true, 21897,
                    arrayOf(
                            IShortTermElfSetting::class.java,
                            MutableList::class.java
                    ),
                    Void.TYPE
            )
            if (proxy.isSupported)
                return
        }
        val sb = StringBuffer()
        if (openedDataIds != null && openedDataIds.isNotEmpty()) {
            for (id in openedDataIds) {
                if (id != null && id > 0) {
                    sb.append(id)
                    sb.append(",")
                }
            }

            if (sb.isNotEmpty()) {
                //删掉最后一个逗号
                sb.deleteCharAt(sb.length - 1)
            }
        }
        this.setOpenedDataIdsStr(sb.toString())
        this.setVersion(SETTING_ENABLED)
        // Runs after the new string is stored, because the re-filter reads openedDataIds from
        // ShortTermElfManagerFactory.getSetting(type).
        ShortTermElfCacheManager.refreshCache(type)
    }

    /**
     * 将三种数据类型统一归为同一类型。
     */
    @JvmStatic
    fun normalizeDataId(realDataId: Int): Int {
        var normalizeDataId = realDataId
        // Any id other than the three listed is returned unchanged.
        when (realDataId) {
            1074269393, 1074269394, 1074269395 -> normalizeDataId = 10005
            else -> {
            }
        }
        return normalizeDataId
    }

    /**
     * True when AppProvider lists the model's stock code and market among the user's self-selected
     * stocks. The same lookup runs when no patch is installed and when the patch does not support
     * the call.
     */
    private fun isVisibleStock(model: DxjlDataModel): Boolean {
        return if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf(model),
                    this, changeQuickRedirect, false, 21902,
                    arrayOf(
                            DxjlDataModel::class.java
                    ),
                    java.lang.Boolean.TYPE
            )
            if (proxy.isSupported)
                proxy.result as Boolean
            else AppProvider.isSelfStock(model.stockCode, model.marketId)
        } else AppProvider.isSelfStock(model.stockCode, model.marketId)

    }

    /**
     * Appends a comma and the current user id so each user gets a separate key;
     * "fenshi_pankou_hkdxjl" with user id "42" becomes "fenshi_pankou_hkdxjl,42". With no user id,
     * the key is returned unchanged.
     */
    @JvmStatic
    fun getCacheKey(key: String): String? {
        if (changeQuickRedirect != null) {
            val retObj = PatchProxy.proxy(
                    arrayOf<Any>(key), null,
                    changeQuickRedirect, true, 21901, arrayOf<Class<*>>(
                    String::class.java
            ), String::class.java
            )
            if (retObj.isSupported) {
                return retObj.result as String?
            }
        }
        val userId = AppProvider.getUserId()
        if (!TextUtils.isEmpty(userId)) {
            return key + "," + userId
        }
        return key
    }

    /**
     * Reads the array named by this manager's requestKey and builds a result holding the result
     * code, the raw stock_list string and at most MAX_LIST_SIZE models. Null or empty input
     * returns null. A JSONException is logged and also returns null, because result is only
     * assigned after the loop completes.
     */
    @JvmStatic
    fun AbstractShortTermElfRequestManager.parseResponse(jsonStr: String?): DxjlDataResultModel? {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                    arrayOf<Any?>(this, jsonStr), null,
                    changeQuickRedirect, true, 21900,
                    arrayOf(
                            AbstractShortTermElfRequestManager::class.java,
                            String::class.java
                    ),
                    DxjlDataResultModel::class.java
            )
            if (proxy.isSupported)
                return proxy.result as DxjlDataResultModel?
        }

        if (TextUtils.isEmpty(jsonStr)) {
            return null
        }
        var result: DxjlDataResultModel? = null
        val tempDataModels = ArrayList<DxjlDataModel>()
        try {
            val response = JSONObject(jsonStr)
            val stockListStr = response.optString("stock_list", null)
            val resultCode = response.optString("result", null)
            val dataArr = response.optJSONArray(requestKey)
            if (dataArr != null && dataArr.length() > 0) {
                var setZhangTingHasAdded = false
                //从最新的数据开始取，并过滤掉老数据
                val start = (dataArr.length() - MAX_LIST_SIZE).coerceAtLeast(0)
                var i = dataArr.length() - 1
                while (i >= start) {
                    val obj = dataArr.getJSONObject(i--)
                    // Entries that fail to parse are skipped, and so are masked entries after the
                    // first, so the list can hold fewer than five models.
                    val model: DxjlDataModel? = FenshiDxjlDataParseUtil.parseDataModel(obj)
                    if (model != null) {
                        //isMasked的数据只保留最新的一条
                        if (!model.isMasked || !setZhangTingHasAdded) {
                            tempDataModels.add(model)
                            if (model.isMasked) {
                                setZhangTingHasAdded = true
                            }
                        }
                    }
                }
            }
            result = DxjlDataResultModel(resultCode, stockListStr, tempDataModels)
            // Only a result code of exactly "success" replaces the all-stock list cached under
            // cacheKey. Any other code still returns the parsed result and leaves the cache
            // untouched.
            if ("success" == resultCode) {
                //全部数据列表缓存
                val shortTermElfCacheData = ShortTermElfCacheManager.getCacheData(cacheKey)
                shortTermElfCacheData.allStockDataModels = tempDataModels
            }
        } catch (e: JSONException) {
            Log.printStackTrace(e)
        }
        return result
    }
}
