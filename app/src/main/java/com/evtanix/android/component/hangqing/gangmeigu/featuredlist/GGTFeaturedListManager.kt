/*
 * Keeps one process-wide cached GGTStockListBean that is replaced only through setCachedStockList.
 * It also starts stock-list requests by creating a fresh GGTStockListClient for each call.
 */
package com.evtanix.android.component.hangqing.gangmeigu.featuredlist

import com.evtanix.ifind.market.first.page.gangmeigu.featuredlist.GGTStockListBean

object GGTFeaturedListManager {

    private var cachedStockList: GGTStockListBean? = null

    /**
     * 获取缓存的股票列表数据
     * @return 有效的股票列表，如果没有则返回 null
     */
    fun getValidStockList(): GGTStockListBean? {
        // Returns null both when nothing is cached and when the cached bean has no stocks.
        return if (cachedStockList.hasStocks()) cachedStockList else null
    }

    /**
     * 获取当前缓存的股票数量
     */
    fun getStockCount(): Int {
        return cachedStockList?.stocks?.size ?: 0
    }

    /**
     * 判断 GGTStockListBean 是否包含有效数据
     */
    fun GGTStockListBean?.hasStocks(): Boolean {
        // False for a null bean and for a bean whose stocks are null or empty.
        return !(this == null || stocks.isNullOrEmpty())
    }

    /**
     * 设置缓存的股票列表
     */
    fun setCachedStockList(bean: GGTStockListBean?) {
        cachedStockList = bean
    }

    /**
     * 请求股票列表数据
     */
    fun requestStockList(frameId: Int, callback: GGTStockListCallback) {
        // Each call creates a new client, and frameId and callback are set before request.
        val client = GGTStockListClient()
        client.frameId = frameId
        client.setCallback(callback)
        client.request()
    }
}
