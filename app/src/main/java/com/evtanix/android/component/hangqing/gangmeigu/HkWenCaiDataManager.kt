/*
 * Keeps a singleton cache of ranking beans, keyed by market code and then by stock code, filled
 * from HkWenCaiClient results. requestRank makes this object the client's callback and starts a
 * rank request. onDataParsed swaps in the new map, notifies pendingCallback, and then clears it,
 * so each setCallback serves one result.
 */
package com.evtanix.android.component.hangqing.gangmeigu

import com.evtanix.ifind.biz.hxlog.util.HXLog

/**
 * 港股通问财数据文件管理类
 */
object HkWenCaiDataManager : HkWenCaiClient.OnWenCaiCallback {

    /** 数据 Map */
    private val dataMap by lazy { HashMap<String, HashMap<String, HkWenCaiBean>>() }

    /** 等待数据更新的回调 */
    var pendingCallback: Callback? = null
        private set

    /** 网络请求查询类 */
    private val wenCaiClient by lazy { HkWenCaiClient() }
    /** 是否有数据 */
    val hasData: Boolean get() = dataMap.isNotEmpty()

    /**
     * 查找 item id 对应的 HkWenCaiBean
     * @param marketId 市场 ID
     * @param stockCode 股票 ID
     */
    fun findBean(marketId: String?, stockCode: String?): HkWenCaiBean? {
        if (marketId == null) return null
        val map = dataMap[marketId]
        // A null stockCode returns null before any lookup.
        return map?.get(stockCode ?: return null)
    }

    /**
     * 设置数据回调
     */
    fun setCallback(callback: Callback?) {
        this.pendingCallback = callback
    }

    /**
     * 设置数据请求条件并发起请求
     *
     * @param requestIds 查询条件
     */
    fun requestRank(requestIds: IntArray?) {
        wenCaiClient.callback = this
        wenCaiClient.applyRequestIds(HkWenCaiClient.RANK_FILE, requestIds)
        wenCaiClient.request()
        // The callback is cleared right after enqueueing, so this result updates the map but
        // notifies nobody.
        if (requestIds == null) pendingCallback = null
    }

    /**
     * 解析数据
     */
    override fun onDataParsed(viewModelList: ArrayList<HkWenCaiBean>?) {
        if (viewModelList != null) {
            // The map is built aside and then swapped in, so lookups never see it half filled. An
            // empty list empties the cache and still notifies.
            val tmp = HashMap<String, HashMap<String, HkWenCaiBean>>()
            var i = 0
            val len = viewModelList.size
            while (i < len) {
                val bean = viewModelList[i++]
                // Null beans and beans without a market are skipped. A market with no stock code
                // still gets an empty inner map, and a duplicate stock code keeps the later bean.
                if (bean == null) continue
                val marketCode = bean.marketCode ?: continue
                var map = tmp[marketCode]
                if (map == null) {
                    map = HashMap()
                    tmp[marketCode] = map
                }
                val stockCode = bean.stockCode
                if (stockCode != null) {
                    map[stockCode] = viewModelList[i - 1]
                }
            }
            dataMap.clear()
            dataMap.putAll(tmp)
            HXLog.hqMarketLogger().d(TAG, "parse wen cai data success.")
            pendingCallback?.onDataUpdated()
        }
        // A null result also drops the waiting callback without notifying it.
        pendingCallback = null
    }

    private const val TAG = "HkWenCaiDataManager"

    /**
     * 数据回调接口
     */
    interface Callback {
        /**
         * 数据更新回调
         */
        fun onDataUpdated()
    }
}
