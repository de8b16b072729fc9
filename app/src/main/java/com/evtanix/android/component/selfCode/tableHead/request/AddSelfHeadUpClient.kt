/*
 * Builds the list of self-selected stock head data to upload and hands it to the upload client's
 * scheduleUpload when stocks are added, deleted or resent in full. Every entry point first checks
 * the user id, the version and AddSelfHeadManager.isUploadEnabled. Add paths fetch base data
 * through AddSelfBaseDataRequester, then, inside GlobalHandler.post, store it in
 * AddSelfHeadManager's cache (keyed by makeKey(code, market)) and build the list. Delete paths
 * drop cache entries and build the list at once. List order follows the current self list, with
 * added items not already in it placed in front.
 */
package com.evtanix.android.component.selfCode.tableHead.request

import android.text.TextUtils
import com.evtanix.android.component.selfCode.AddSelfHeadManager
import com.evtanix.android.component.selfCode.tableHead.model.AddSelfBaseData
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.manager.StockInfoManager
import com.evtanix.ifind.tool.data.StockInfo
import com.evtanix.ifind.tool.log.Log
import java.util.Vector

/**
 * Values are fixed per instance; an empty mUserId or a negative mVer makes every upload path
 * return without touching the cache, and mCbasStr is only written to the log.
 */
class AddSelfHeadUpClient(
    /** 版本号 */
    private var mVer: Int,

    /** 当前用户id */
    private var mUserId: String,

    /** 当前 cbas 字符串 */
    private var mCbasStr: String
) {
    /**
     * 以当前自选列表构建上传列表，跳过 delKeys 中的项；
     * addList 中不在自选列表里的项插入到列表头部。
     *
     * @param addList 本次新增的 BaseData 列表，可为 null
     * @param delKeys 被删除的 headKey 集合，可为 null
     */
    private fun buildUploadListFromAdd(addList: List<AddSelfBaseData>?, delKeys: HashSet<String>?): MutableList<AddSelfBaseData> {
        val selfStocks = selfStocks
        // Copies the manager's Vector into an ArrayList, so the loop below walks a snapshot of the
        // self list.
        val allStocks = ArrayList<StockInfo?>(selfStocks)
        val hasAddList = !addList.isNullOrEmpty()
        // Collects the keys already taken from the self list, so add items already present are not
        // inserted twice; it is only needed when there is something to add.
        val usedKeys = if (hasAddList) HashSet<String>() else null
        val uploadList = ArrayList<AddSelfBaseData>()
        for (item in allStocks) {
            if (item == null) continue
            // Entries missing code or market cannot form a key and are left out of the upload.
            if (TextUtils.isEmpty(item.code) || TextUtils.isEmpty(item.market)) continue
            val key = AddSelfHeadManager.makeKey(item.code, item.market)
            if (delKeys?.contains(key) == true) continue
            // Cached base data wins; without it the stock is still uploaded, carrying only code
            // and market.
            var baseData = AddSelfHeadManager.getBaseData(key)
            if (baseData == null) {
                baseData = AddSelfBaseData(item.code, item.market)
            }
            uploadList.add(baseData)
            usedKeys?.add(key)
        }
        // 自选列表中没有的新增项按原顺序插到头部
        if (!addList.isNullOrEmpty() && usedKeys != null) {
            // Walks backwards and inserts at index 0 so the added items keep their order. With
            // addList [A, B] and self list [X]: B goes in first giving [B, X], then A gives [A, B,
            // X]. If addList repeats a key, the later entry is the one kept.
            for (i in addList.indices.reversed()) {
                val key = addList[i].getHeadKey()
                if (!usedKeys.contains(key)) {
                    uploadList.add(0, addList[i])
                    usedKeys.add(key)
                }
            }
        }
        Log.i("AddSelfHead", "upSize:${uploadList.size} selfSize:${allStocks.size} addSize:${addList?.size} delSize:${delKeys?.size}")
        return uploadList
    }

    /**
     * 从 (code, market) 列表构建上传列表。
     * 缓存中没有数据的股票只带 code 和 market。
     */
    private fun buildUploadListFromStocks(allStocks: List<Pair<String, String>>): MutableList<AddSelfBaseData> {
        // Unlike buildUploadListFromAdd, there is no empty check or de-duplication: each pair
        // gives one entry, in input order.
        val uploadList = ArrayList<AddSelfBaseData>()
        for (stock in allStocks) {
            val code = stock.first
            val market = stock.second
            val key = AddSelfHeadManager.makeKey(code, market)
            var baseData = AddSelfHeadManager.getBaseData(key)
            if (baseData == null) {
                baseData = AddSelfBaseData(code, market)
            }
            uploadList.add(baseData)
        }
        return uploadList
    }

    /** 当前自选列表 */
    private val selfStocks: Vector<StockInfo>
        get() = StockInfoManager.getInstance().selfStockManager.getStockList() ?: Vector()

    /** 当前自选数量 */
    private val selfStockCount: Int
        get() = selfStocks.size

    /**
     * 根据操作类型，选择性上传更新数据。
     *
     * @param frameId 请求BaseData时使用的frameId。
     * @param addStocks 新增的股票信息列表。
     * @param delKeys 需要删除的股票唯一key（code+market）集合。
     */
    fun uploadByAddAndDelStockList(frameId: Int, addStocks: List<Pair<String, String>>?, delKeys: HashSet<String>?) {
        // 仅删除：从缓存直接构建，跳过网络请求
        if ((addStocks.isNullOrEmpty()) && !delKeys.isNullOrEmpty()) {
            // Delete only: no network fetch, because the list is rebuilt from the cache and the
            // self list.
            uploadDeletedKeys(delKeys)
            return
        }

        // 仅新增：批量异步获取后上传
        if (!addStocks.isNullOrEmpty() && delKeys.isNullOrEmpty()) {
            // Add only: delegates to the batch fetch, which re-checks user id, version and the
            // upload switch.
            uploadAddedStocks(frameId, addStocks)
            return
        }

        // 又加又减：继续异步处理
        if (addStocks.isNullOrEmpty() || delKeys.isNullOrEmpty() || TextUtils.isEmpty(mUserId) || mVer < 0 || !AddSelfHeadManager.isUploadEnabled()) {
            // Also the exit when both inputs are empty, since neither branch above matches that
            // case.
            return
        }

        val requester = AddSelfBaseDataRequester<BaseDataListCallBack>()
        requester.requestList(frameId, addStocks, object : BaseDataListCallBack {
            override fun onBaseDataLoaded(list: MutableList<AddSelfBaseData>) {
                // An empty fetch result skips everything, including clearing the deleted keys from
                // the cache.
                if (list.isNotEmpty()) {
                    GlobalHandler.post {
                        list.forEach { AddSelfHeadManager.putBaseData(it.getHeadKey(), it) }
                        // Runs after the puts, so a key that is both fetched and deleted ends up
                        // out of the cache. It still goes to the head of the upload list, because
                        // delKeys only filters entries from the self list.
                        delKeys.forEach { AddSelfHeadManager.removeBaseData(it) }
                        Log.i("AddSelfHead", "INFO upClient: " + mCbasStr)
                        val uploadList = buildUploadListFromAdd(list, delKeys)
                        AddSelfHeadManager.getUploadClient()?.scheduleUpload(mVer, mUserId, uploadList)
                    }
                }
            }
        })
    }

    /**
     * 添加单个自选股。
     * 请求基础数据后异步上传。
     */
    fun uploadByAddStock(frameId: Int, code: String?, market: String?) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(market) || AddSelfHeadManager.isUploadEnabled().not() || TextUtils.isEmpty(mUserId) || mVer < 0) return
        val requester = AddSelfBaseDataRequester<BaseDataCallBack>()
        requester.requestSingle(frameId, code, market, object : BaseDataCallBack {
            override fun onPriceUpdate(newPrice: String, prePrice: String, date: String) {
                // Drops the update when both price strings are empty or the date has fewer than
                // eight characters.
                if ((newPrice.isEmpty() && prePrice.isEmpty()) || !isValidDate(date)) return

                // The guard above has already rejected an empty code or market, so the
                // empty-string fallbacks only satisfy the nullable types.
                val updatedBaseData = AddSelfBaseData(code ?: "", market ?: "")
                updatedBaseData.setTime(date)
                // Prefers newPrice and falls back to prePrice when it parses to NaN. The label is
                // the text that gave the price, and if both give NaN, price and label stay unset.
                var price = AddSelfBaseDataRequester.parseDoubleOrNaN(newPrice)
                var label = newPrice
                if (price.isNaN()) {
                    price = AddSelfBaseDataRequester.parseDoubleOrNaN(prePrice)
                    label = prePrice
                }
                if (!price.isNaN()) {
                    updatedBaseData.price = price
                    updatedBaseData.label = label
                }
                // Cache write, list build and upload are deferred through GlobalHandler, in the
                // same way as the batch paths.
                GlobalHandler.post {
                    AddSelfHeadManager.putBaseData(updatedBaseData.getHeadKey(), updatedBaseData)
                    Log.i("AddSelfHead", "INFO upClient: " + mCbasStr + ", " + updatedBaseData)
                    val uploadList = buildUploadListFromAdd(listOf(updatedBaseData), null)
                    AddSelfHeadManager.getUploadClient()?.scheduleUpload(mVer, mUserId, uploadList)
                }

            }
        })
    }

    /**
     * 添加多个自选股到缓存。
     * 请求基础数据后异步上传。
     */
    fun uploadAddedStocks(frameId: Int, stocks: List<Pair<String, String>>?) {
        if (TextUtils.isEmpty(mUserId) || mVer < 0 || AddSelfHeadManager.isUploadEnabled().not() || stocks.isNullOrEmpty()) return
        val requester = AddSelfBaseDataRequester<BaseDataListCallBack>()
        requester.requestList(frameId, stocks, object : BaseDataListCallBack {
            override fun onBaseDataLoaded(list: MutableList<AddSelfBaseData>) {
                if (list.isNotEmpty()) {
                    GlobalHandler.post {
                        list.forEach { AddSelfHeadManager.putBaseData(it.getHeadKey(), it) }
                        Log.i("AddSelfHead", "INFO upClient: " + mCbasStr)
                        val uploadList = buildUploadListFromAdd(list, null)
                        AddSelfHeadManager.getUploadClient()?.scheduleUpload(mVer, mUserId, uploadList)
                    }
                }
            }
        })
    }

    /**
     * 删除单个自选股。
     */
    fun uploadDeletedKey(key: String) {
        // With an empty self list nothing happens, not even removing the key from the cache.
        if (selfStockCount > 0) {
            if (!AddSelfHeadManager.isUploadEnabled() || TextUtils.isEmpty(mUserId) || mVer < 0) return
            AddSelfHeadManager.removeBaseData(key)
            Log.i("AddSelfHead", "INFO upClient: " + mCbasStr)
            val delKeys = HashSet<String>().apply { add(key) }
            // No add list, so the upload is just the self list without the deleted key.
            val uploadList = buildUploadListFromAdd(null, delKeys)
            AddSelfHeadManager.getUploadClient()?.scheduleUpload(mVer, mUserId, uploadList)
        }
    }

    /**
     * 删除多个自选股。
     */
    fun uploadDeletedKeys(delKeys: HashSet<String>) {
        // An empty self list or an empty key set returns before the cache is touched.
        if (selfStockCount <= 0 || AddSelfHeadManager.isUploadEnabled().not() || TextUtils.isEmpty(mUserId) || mVer < 0 || delKeys.isEmpty()) return
        delKeys.forEach { AddSelfHeadManager.removeBaseData(it) }
        Log.i("AddSelfHead", "INFO upClient: " + mCbasStr)
        val uploadList = buildUploadListFromAdd(null, delKeys)
        AddSelfHeadManager.getUploadClient()?.scheduleUpload(mVer, mUserId, uploadList)
    }

    /**
     * 添加并删除自选股。
     * 先清理Manager中的删除项，再按全量列表上传。
     */
    fun uploadAddedAndDeleted(allStocks: List<Pair<String, String>>, delKeys: HashSet<String>) {
        // delKeys only clears cache entries. The uploaded list is exactly allStocks, and delKeys
        // does not filter it.
        if (TextUtils.isEmpty(mUserId) || mVer < 0 || AddSelfHeadManager.isUploadEnabled().not()) return
        delKeys.forEach { AddSelfHeadManager.removeBaseData(it) }
        Log.i("AddSelfHead", "INFO upClient: " + mCbasStr)
        val uploadList = buildUploadListFromStocks(allStocks)
        AddSelfHeadManager.getUploadClient()?.scheduleUpload(mVer, mUserId, uploadList)
    }

    /**
     * 全量上传自选股。
     */
    fun uploadAllStocks(allStocks: List<Pair<String, String>>) {
        // Leaves the cache untouched and only reads it, so stocks without cached data go up with
        // only code and market.
        if (TextUtils.isEmpty(mUserId) || mVer < 0 || AddSelfHeadManager.isUploadEnabled().not()) return
        Log.i("AddSelfHead", "INFO upClient: " + mCbasStr)
        val uploadList = buildUploadListFromStocks(allStocks)
        AddSelfHeadManager.getUploadClient()?.scheduleUpload(mVer, mUserId, uploadList)
    }

    /**
     * The observer is one static slot shared by all instances.
     */
    companion object {
        /** 自选缓存数据改变接口 */
        private var stockChangeObserver: SelfStockChangeObserver? = null

        /** 判断日期是否有效 */
        fun isValidDate(date: String?): Boolean {
            // Checks only non-null and length, so any string of eight or more characters passes;
            // the content is not parsed.
            return date != null && date.length >= 8
        }

        /** 设置监听 */
        fun setStockChangeObserver(stockChangeObserver: SelfStockChangeObserver?) {
            // Replaces any earlier observer, and passing null clears the slot.
            AddSelfHeadUpClient.stockChangeObserver = stockChangeObserver
        }

        /** 获取监听 */
        fun getStockChangeObserver(): SelfStockChangeObserver? {
            return stockChangeObserver
        }
    }
}
