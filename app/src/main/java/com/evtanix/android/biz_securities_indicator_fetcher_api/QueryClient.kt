/*
 * Query front end: query and cancel are marked main-thread only, and storeTable and queryWithCache
 * default to empty bodies.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

import androidx.annotation.MainThread

import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData

interface QueryClient {
    /**
     * 获取到的数据根据一定逻辑，存到本地，比如后续数据cache
     */
    fun  storeTable(business:String, tableData: TableData){

    }
    /**
     * 发起数据查询
     * 通过 Callback 返回数据
     * @param cachePolicy 表格缓存策略(数据达到缓存目的)
     */
    fun queryWithCache(
        queryParam: QueryParam,
        queryCallback: QueryCallback,
        business: String,
        cachePolicy: CachePolicy
    ) {
    }

    /**
     * 发起数据查询
     * 通过 Callback 返回数据
     */
    @MainThread
    fun query(queryParam: QueryParam, queryCallback: QueryCallback)

    /**
     * 取消查询
     */
    @MainThread
    fun cancel()
}
