/*
 * Decorates a QueryClient so that, in debug mode, each result merges with what earlier results of
 * the same query delivered. query wraps the caller's callback in a new MemoryCacheCallback, whose
 * maps belong to that one query. onSuccess either passes the data through or merges it into those
 * maps and reports the merged table. Errors and cancel are forwarded unchanged.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.decorator

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.Config
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import java.util.concurrent.ConcurrentHashMap

class MemoryCacheClient(
    private val rawClient: QueryClient,
    val config: Config,
) : QueryClientDecorator {

    companion object {
        private const val logTag = "MemoryCacheClient"
    }

    override val client: QueryClient
        get() = rawClient

    override fun cancel() {
        client.cancel()
    }

    override fun query(queryParam: QueryParam, queryCallback: QueryCallback) {
        client.query(queryParam, MemoryCacheCallback(queryCallback, config))
    }

    class MemoryCacheCallback(
        val queryCallback: QueryCallback,
        val config: Config,
    ) : QueryCallback {

        /**
         * Merged indicator values per security, built up across every onSuccess this callback
         * receives.
         */
        private val cache = ConcurrentHashMap<Security, Map<Indicator, CellValue>>()
        /**
         * Timestamps per indicator; a later response overwrites the entry for the same indicator.
         */
        private val timeStamps = ConcurrentHashMap<Indicator, String>()

        override fun onError(errorCode: Int, msg: String) {
            queryCallback.onError(errorCode, msg)
        }

        override fun onSuccess(data: TableData) {
            // Outside debug mode the table reaches the caller exactly as received, and both maps
            // stay empty.
            val newTableData = if (config.isDebugMode) {
                mergeWithCache(data)
            } else {
                data
            }
            queryCallback.onSuccess(newTableData)
        }

        private fun mergeWithCache(data: TableData): TableData {
            // Cached entries go in first and new ones second, so the response wins for each
            // indicator it has, and indicators it lacks keep their cached value: cached {A:1, B:2}
            // plus response {B:3} gives {A:1, B:3}.
            data.value.forEach { securityValue ->
                cache[securityValue.security] = linkedMapOf<Indicator, CellValue>().apply {
                    cache[securityValue.security]?.let { putAll(it) }
                    putAll(securityValue.value)
                }
            }
            timeStamps.putAll(data.timeStamps as Map<Indicator, String>)
            // Only securities present in this response are reported, in response order; securities
            // cached earlier but absent now are left out.
            val newData =  data.value.map { securityValue ->
                SecurityValue(securityValue.security, cache[securityValue.security] ?: mapOf())
            }
            val newTableData = TableData(
                value = newData,
                timeStamps = timeStamps,
                queryParam = data.queryParam,
                securitiesTotalSize = data.securitiesTotalSize,
                isCacheData = data.isCacheData,
            )
            Logger.debug(logTag, "appendOtherDataSourcesValue: newTableData:$newTableData")
            return newTableData
        }

    }
}
