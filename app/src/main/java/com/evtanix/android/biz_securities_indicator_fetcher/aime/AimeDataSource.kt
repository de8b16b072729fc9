/*
 * Data source, registered through the router annotation under the DataSource interface, that
 * fetches indicator tables with AimeRequester and converts the reply into TableData. query builds
 * a new requester carrying the latest trace id, installs the callback, then sends the request with
 * parallel code and market lists. On a reply, convertToTableData matches response metaData to the
 * requested indicators by queryId and dataId. It formats each row through
 * AimeDataModel.getIndicatorValues, pairs the values with indicators by position, and collects a
 * map from each metaData's first market name. setTraceId must run before query for that id to
 * reach the request.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.aime

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.HttpDataSourceConfig
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.Order
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.sankuai.waimai.router.annotation.RouterService

@RouterService(interfaces = [DataSource::class])
class AimeDataSource : DataSource {
    override fun getName() = NAME

    /**
     * Read only when a requester is built, so a new trace id affects later queries, not ones
     * already sent.
     */
    private var currentTraceId = ""

    override fun cancel() {
    }

    override fun query(queryParam: QueryParam, onCallBack: QueryCallback) {
        val requester = AimeRequester(currentTraceId)
        // Each query uses its own requester, and the callback is set before the request is
        // issued, so a reply delivered synchronously during requestData finds this callback.
        requester.setCallBack { aimeDataModel ->
            if (aimeDataModel != null) {

                onCallBack.onSuccess(convertToTableData(queryParam, aimeDataModel))

            } else {
                Logger.errorWithCode(TAG, 30, "aimeDataModel is null")
                // A null model reaches the caller as error code 30, the same code written to the
                // log.
                onCallBack.onError(30, "aimeDataModel is null")
            }
        }
        // stocks and markets come from the same securities list, so index i in both describes one
        // security. The sort order falls back to descending when no sort indicator is given, and
        // the row range values stay null when there is no range.
        requester.requestData(
            indicators = queryParam.indicators,
            stocks = queryParam.securities.map { it.code },
            markets = queryParam.securities.map { it.market },
            sortId = queryParam.sortIndicator?.indicator?.queryId,
            sortOrder = queryParam.sortIndicator?.order?.value ?: Order.DESCENDING.value,
            startRow = queryParam.range?.startRowIndex,
            rowCount = queryParam.range?.count
        )
    }

    /**
     * responseIndicators must be built first, because getSecurityValues pairs each row's values
     * with it by position; its order follows metaData, not queryParam.
     */
    internal fun convertToTableData(queryParam: QueryParam, aimeDataModel: AimeDataModel): TableData {
        val responseIndicators = getResponseIndicators(aimeDataModel, queryParam)
        val securityValues = getSecurityValues(aimeDataModel, responseIndicators)
        val indicatorTimestampMap = getIndicatorTimestampMap(aimeDataModel, queryParam.indicators)
        return TableData(securityValues, indicatorTimestampMap)
    }

    private fun getIndicatorTimestampMap(
        aimeDataModel: AimeDataModel?,
        indicators: List<Indicator>
    ): Map<Indicator, String> {
        val indicatorTimestampMap = LinkedHashMap<Indicator, String>()
        aimeDataModel?.metaData?.forEach { metaData ->
            val timestamp = metaData?.getFirstMarketName()
            val indicator =
                indicators.firstOrNull { it.queryId == metaData?.dataId }
            if (timestamp != null && indicator != null) {
                // If two metaData entries share a dataId, the later name replaces the earlier one
                // while the key keeps its first insertion position. Entries with no matching
                // indicator or a null name are skipped.
                indicatorTimestampMap[indicator] = timestamp
            }
        }
        return indicatorTimestampMap
    }

    private fun getResponseIndicators(aimeDataModel: AimeDataModel?, queryParam: QueryParam): List<Indicator> {
        // metaData with no matching requested indicator is dropped, so this list can be shorter
        // than metaData: three entries with one unknown dataId give two indicators.
        return aimeDataModel?.metaData?.mapNotNull { metaData ->
            queryParam.indicators.firstOrNull { it.queryId == metaData?.dataId }
        } ?: emptyList()
    }

    private fun getSecurityValues(aimeDataModel: AimeDataModel?, indicators: List<Indicator>): List<SecurityValue> {
        return aimeDataModel?.codeValues?.map { codeValues ->
            // indicatorValues 的数量可能与 indicators 不一致
            val indicatorValues = aimeDataModel.getIndicatorValues(codeValues)
            if (indicatorValues.size != indicators.size) {
                Logger.errorWithCode(TAG, 30,
                    "indicatorValuesSize=${indicatorValues.size}, responseIndicatorsSize=${indicators.size}")
                // This is a non-local return, so one mismatched row empties the whole result. For
                // example, any row with three values against two response indicators leaves no
                // SecurityValue at all.
                return emptyList()
            }
            // If the same indicator appears twice, toMap keeps the value at the later index.
            val indicatorMap = indicators.mapIndexed { index, indicator ->
                indicator to CellValue.createStringValue(indicatorValues[index])
            }.toMap()
            SecurityValue(
                Security.create(
                    code = codeValues?.code,
                    market = codeValues?.market
                ),
                indicatorMap
            )
        } ?: emptyList()
    }

    override fun setHttpConfig(config: HttpDataSourceConfig?) {
        super.setHttpConfig(config)
    }

    override fun setTraceId(traceId: String) {
        super.setTraceId(traceId)
        // Stored after the base call so that the requester of the next query picks it up.
        currentTraceId = traceId
    }

    companion object {
        private const val TAG = "AimeDataSource"
        /**
         * Returned by getName.
         */
        const val NAME = "AimeDataSource"
    }
}
