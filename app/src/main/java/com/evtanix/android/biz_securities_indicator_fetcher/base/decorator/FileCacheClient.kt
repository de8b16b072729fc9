/*
 * Adds a file-backed cache in front of another QueryClient. queryWithCache first tries to answer
 * from the TableData cached under the business key, subject to the CachePolicy usability and
 * expiry checks. It then always forwards the live query to the wrapped client, so the same
 * callback may get onSuccess twice: cached data first, then live data. storeTable stamps a table
 * with the current time, marks it as cache data and writes it to file on a background coroutine.
 * Plain query and cancel pass straight through.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.decorator

import com.evtanix.android.biz_securities_indicator_fetcher.base.cache.TableDataCacheManager
import com.evtanix.android.biz_securities_indicator_fetcher.base.cache.TableDataCacheModel
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.CachePolicy
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class FileCacheClient(private val rawClient: QueryClient) : QueryClientDecorator {

    override val client: QueryClient
        get() = rawClient

    companion object {
        private const val logTag = "CacheQueryClient"
    }

    override fun cancel() {
        rawClient.cancel()
    }


    override fun queryWithCache(
        queryParam: QueryParam,
        queryCallback: QueryCallback,
        business: String,
        cachePolicy: CachePolicy
    ) {
        // The cache lookup runs synchronously before the live request, so any cached onSuccess
        // reaches the callback before the live query is issued.
        queryCache(cachePolicy, queryParam, business, queryCallback)
        query(queryParam, queryCallback)
    }

    override fun storeTable(business: String, tableData: TableData) {
        saveTableDataCache(business, tableData)
    }

    override fun query(queryParam: QueryParam, queryCallback: QueryCallback) {
        rawClient.query(queryParam, queryCallback)
    }


    /**
     * 请求缓存数据
     */
    private fun queryCache(
        cachePolicy: CachePolicy, queryParam: QueryParam, business: String,
        queryCallback: QueryCallback
    ) {

        // Each early return below skips only the cached delivery; the live query in queryWithCache
        // still runs.
        if (!cachePolicy.isCacheUsable(queryParam)) {
            Logger.debug(logTag, "queryWithCache: don't use cache")
            return
        }

        val cachedTableData = TableDataCacheManager.getCachedTableData(business)
        if (cachedTableData == null) {
            Logger.warn(logTag, "get cachedTableData is null")
            return
        }

        // Cached data is delivered only when isExpired returns false; the meaning of isExpired
        // comes from CachePolicy.
        if (cachePolicy.isExpired(cachedTableData.timestamp)) {
            Logger.debug(logTag, "cache is invalid")
            return
        }

        callbackCachedData(queryParam, cachedTableData, queryCallback)
    }


    /**
     * 返回缓存数据
     */
    private fun callbackCachedData(
        queryParam: QueryParam, cachedTableData: TableDataCacheModel, queryCallback: QueryCallback
    ) {
        val requestSecurity = queryParam.securities
        val responseSecurity = cachedTableData.tableData.value.map { it.security }
        // List equality depends on order: the cached table is returned unchanged only when it
        // holds exactly the requested securities in the same order.
        if (requestSecurity == responseSecurity) {
            queryCallback.onSuccess(cachedTableData.tableData)
            Logger.debug(logTag, "callbackCachedData: callback directly")
        } else {
            val securitiesHashMap = cachedTableData.tableData.value.associateBy { it.security }

            val newTimeStamp = cachedTableData.tableData.timeStamps

            val newSecurityValue = mutableListOf<SecurityValue>()
            // Rows are rebuilt in request order, and securities missing from the cache are
            // skipped. For example, a request for [A, C, D] against cached [A, B, C] yields rows
            // [A, C], and if nothing matches, an empty table is still delivered.
            for (security in requestSecurity) {
                val securityValue = securitiesHashMap[security] ?: continue
                newSecurityValue.add(securityValue)
            }
            // Timestamps, queryParam and securitiesTotalSize still describe the cached table, not
            // the narrowed request.
            val newTableData = TableData(
                newSecurityValue,
                newTimeStamp,
                cachedTableData.tableData.queryParam,
                cachedTableData.tableData.securitiesTotalSize,
                isCacheData = true
            )
            queryCallback.onSuccess(newTableData)
            Logger.debug(logTag, "callbackCachedData: callback with newTableData:$newTableData")
        }
    }


    /**
     * 存储数据到文件缓存中
     */
    private fun saveTableDataCache(business: String, tableData: TableData) {
        Logger.debug(logTag, "saveTableDataCache: business=$business, tableData=$tableData")

        val tableData = TableData(
            value = tableData.value,
            timeStamps = tableData.timeStamps,
            queryParam = tableData.queryParam,
            securitiesTotalSize = tableData.securitiesTotalSize,
            isCacheData = true
        )

        // This save time, not the table's own timestamps, is what queryCache later passes to
        // isExpired.
        val tableDataCacheModel = TableDataCacheModel(System.currentTimeMillis(), tableData)
        // The write is fire-and-forget: storeTable returns before serializeDataToFile completes.
        GlobalScope.launch {
            TableDataCacheManager.serializeDataToFile(business, tableDataCacheModel)
        }

    }
}
