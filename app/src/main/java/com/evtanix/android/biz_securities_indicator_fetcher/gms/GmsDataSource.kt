/*
 * Fetches current indicator values for a list of securities from a quote data provider, then keeps
 * them updated by subscribing with the same request. query splits the requested indicators into
 * base fields and extended fields, and records every indicator by its queryId in indicatorIdMap.
 * It then builds and sends a snapshot request and subscribes with that request. Both the snapshot
 * response and each push go through parseSnapshotDataModels, which maps field keys back to
 * indicators and adds first-level bid and ask entries. The caller's callback gets a TableData, or
 * an error when nothing parses. indicatorIdMap must be set before any response is parsed, and
 * query sets it before sending.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.gms

import com.global.oem.servicecomponent.datacenter.DataCenter
import com.global.oem.servicecomponent.datacenter.DataProvider
import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.request.ExtendField
import com.global.oem.servicecomponent.datacenter.request.ListQuoteRequest
import com.global.oem.servicecomponent.datacenter.response.ListQuoteResponse
import com.global.oem.servicecomponent.datacenter.response.SnapshotDataModel
import com.global.oem.servicecomponent.datacenter.response.SnapshotSubscribeResponse
import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.HttpDataSourceConfig
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.GmsExtendIndicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.GmsQueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.sankuai.waimai.router.annotation.RouterService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@RouterService(interfaces = [DataSource::class])
class GmsDataSource : DataSource {

    /**
     * Keyed by Indicator.queryId so that response field keys can be mapped back to indicators;
     * each query replaces the whole map.
     */
    private lateinit var indicatorIdMap: Map<String, Indicator>

    /**
     * One provider serves both the snapshot send and the subscription, so cancel stops both.
     */
    private val dataProvider: DataProvider<ListQuoteResponse, SnapshotSubscribeResponse> =
        DataCenter.createListQuoteDP()

    override fun getName(): String = NAME

    override fun cancel() {
        // 取消数据包请求
        dataProvider.cancel()
    }

    // 处理来自 GMS 返回的 SnapshotDataModel
    private fun parseSnapshotDataModels(dataModel: List<SnapshotDataModel>?): List<SecurityValue> {
        // Read once, so every item in this parse is matched against the same map.
        val idMap = indicatorIdMap
        // Items for which Security.createOrNull gives null are dropped, and a null list gives an
        // empty result, which callers report as an error.
        return dataModel?.mapNotNull { item ->
            val security = Security.createOrNull(item.code, item.market, item.getText("55"))
            security?.let {
                // Keeps only requested keys with non-null values, e.g. {"a":1,"x":2,"b":null} with
                // a and b requested gives just a→"1"; the map is mutable so order book entries can
                // be added.
                val rawData =
                    item.rawData?.filter { (k, v) -> idMap[k] != null && v != null }
                        ?.map { (k, v) ->
                            val indicator = idMap[k]!!
                            val value = CellValue.createStringValue(v.toString())
                            indicator to value
                        }?.toMap()?.toMutableMap() ?: mutableMapOf()

                // 增加盘口的数据到 rawData 里，只取第 1 档
                item.bidMaps?.getOrNull(0)?.entries?.forEach {
                    // Order book keys are not looked up in indicatorIdMap; each gets a new
                    // Indicator tagged with this source's name.
                    val indicator = Indicator(it.key, NAME)
                    // A null level value is stored as an empty string rather than being skipped.
                    rawData[indicator] = CellValue.createStringValue(it.value?.toString() ?: "")
                }

                item.askMaps?.getOrNull(0)?.entries?.forEach {
                    val indicator = Indicator(it.key, NAME)
                    rawData[indicator] = CellValue.createStringValue(it.value?.toString() ?: "")
                }

                Logger.debug(
                    NAME, "parseSnapshotDataModels: bids=${item.bidMaps}, asks=${item.askMaps}"
                )

                SecurityValue(security, rawData)
            }
        } ?: emptyList()
    }

    /**
     * Returns the built request so the caller can subscribe with it; the send runs in a coroutine,
     * so the callback may fire after this returns.
     */
    private fun sendSnapshotRequest(
        gmsQueryParam: GmsQueryParam,
        baseIndicators: List<Indicator>,
        gmsExtendIndicators: List<GmsExtendIndicator>,
        onCallBack: QueryCallback
    ): BaseRequest {
        // 构建报价请求
        val builder = ListQuoteRequest.Builder()
            .setSecurities(gmsQueryParam.securities.map { it.toDataCenterSecurity() })
            .setDataFields(baseIndicators.map { it.queryId })
            .setTradeClass(gmsQueryParam.tradeClass)

        // 可选参数
        gmsQueryParam.openType?.let { builder.setOpenType(it) }
        gmsQueryParam.needOrderBook?.let { builder.setNeedOrderBook(it) }
        gmsQueryParam.language?.let { builder.setLang(it) }
        gmsQueryParam.pushLevel?.let { builder.withPushLevel(it.toInt()) }

        // Extended indicators go out as ExtendField pairs of queryId and timePeriod, apart from
        // the base data fields.
        builder.setExtendFields(gmsExtendIndicators.map {
            // 转换为 GMS 的指标
            ExtendField(
                it.queryId, it.timePeriod
            )
        })

        val request = builder.build()

        // GlobalScope ties the send to no caller lifecycle.
        GlobalScope.launch {
            // Sends the request built for this query, even if a later query replaces it.
            val response = dataProvider.sendSuspend(request) as ListQuoteResponse
            // A failed status reports its code and message; a successful response with no parsable
            // quotes is reported as an error too.
            if (!response.isSuccess()) {
                onCallBack.onError(
                    30,
                    "response failed, code=${response.statusCode}, msg=${response.message}"
                )
            } else {
                val table = parseSnapshotDataModels(response.quotes)
                if (table.isEmpty()) {
                    onCallBack.onError(
                        30, "response data model is null"
                    )
                } else {
                    onCallBack.onSuccess(TableData(table))
                }
            }
        }
        return request
    }

    /**
     * Each push is parsed against the current indicatorIdMap and reported through the same
     * callback as the snapshot.
     */
    private fun sendSubscribeRequest(request: BaseRequest, onCallBack: QueryCallback) {
        dataProvider.subscribe2(request)
        dataProvider.registerSubscribeCallback { response ->
            val table = parseSnapshotDataModels(response.dataModels)
            if (table.isEmpty()) {
                onCallBack.onError(
                    30, "response data model is null"
                )
            } else {
                onCallBack.onSuccess(TableData(table))
            }
        }
    }

    override fun query(queryParam: QueryParam, onCallBack: QueryCallback) {
        if (queryParam is GmsQueryParam) {
            Logger.debug(NAME, "query: gmsQueryParam: $queryParam")
            val rawQueryParams = queryParam.indicators
            // Each indicator lands in exactly one list, e.g. [price, an extended average] gives
            // base [price] and extended [average].
            val baseIndicators = rawQueryParams.filter { it !is GmsExtendIndicator }
            val gmsExtendIndicators =
                rawQueryParams.filterIsInstance<GmsExtendIndicator>()
            // With a duplicate queryId, associateBy keeps the last indicator.
            indicatorIdMap = rawQueryParams.associateBy { it.queryId }

            // The snapshot is sent first because subscribing needs the request it returns.
            if (queryParam.sortIndicator == null) {
                val request = sendSnapshotRequest(
                    queryParam, baseIndicators, gmsExtendIndicators, onCallBack
                )
                sendSubscribeRequest(request, onCallBack)
            } else {
                // A sort request is rejected here.
                onCallBack.onError(
                    10, "gms sort request is not support yet"
                )
            }
        } else {
            // Any other QueryParam type is rejected without touching the provider or
            // indicatorIdMap.
            onCallBack.onError(
                10, "queryParam is not GmsQueryParam:$queryParam"
            )
        }

    }

    companion object {
        const val NAME = "GmsDataSource"
    }
}
