/*
 * Serves indicator formula queries as a DataSource registered through @RouterService. It turns a
 * QueryParam into an IndicatorRequest and turns the resulting IndicatorData back into a TableData.
 * query builds the request from the first security and first DataIndicator, fetches it through
 * IndicatorDataFetch, and forwards the result or error to the QueryCallback. The dispose field is
 * the only shared state: each query replaces it and cancel disposes it.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.formula

import androidx.annotation.MainThread
import com.evtanix.android.biz_securities_indicator_fetcher.base.CookieProvider
import com.evtanix.android.biz_securities_indicator_fetcher.base.URLProvider
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.zenvivo.b2c.android.datacenter.IDisposable
import com.zenvivo.b2c.android.datacenter.IndicatorData
import com.zenvivo.b2c.android.datacenter.IndicatorDataCallback
import com.zenvivo.b2c.android.datacenter.IndicatorDataFetch
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.sankuai.waimai.router.annotation.RouterService
import java.util.Arrays

@RouterService(interfaces = [DataSource::class])
class IndicatorDataSource : DataSource {
    /**
     * Holds only the latest fetch; a second query disposes the earlier one, so cancel() stops the
     * fetch that is still running.
     */
    private var dispose: IDisposable? = null

    override fun getName(): String {
        // getName returns the same string as TAG, so callers that look this source up by name must
        // use "IndicatorDataSource".
        return NAME
    }

    @MainThread
    override fun query(
        queryParam: QueryParam,
        onCallBack: QueryCallback
    ) {
        // A null request means no first security, no DataIndicator first indicator, an empty code
        // or market, or no URL; the error callback is then invoked.
        var request: IndicatorRequest? = buildIndicatorRequest(queryParam)
        if (request == null) {
            Logger.error(TAG, "query: request is null")
            onCallBack.onError(0, "request is null")
            return
        }
        // Stops the previous fetch before the new one is stored, so callbacks from an older query
        // can't reach a newer caller.
        dispose?.dispose()
        dispose = IndicatorDataFetch.fetchData(request, object : IndicatorDataCallback {
            override fun onError(errorCode: Int?, errorMsg: String?) {
                // A null error code becomes 0 and a null message becomes an empty string, because
                // QueryCallback takes non-null values.
                onCallBack.onError(errorCode ?: 0, errorMsg ?: "")
            }

            override fun onData(data: IndicatorData?) {
                // A null payload is reported through the error callback.
                if (data == null) {
                    onCallBack.onError(0, "data is null")
                    return
                }
                // With no indicator the method returns without calling onSuccess or onError, so
                // the caller gets no reply.
                val indicator = queryParam.indicators.firstOrNull() ?: return
                // Only the first security gets a CellValue, since the request used only that
                // security.
                val securityValues = queryParam.securities.take(1).map { stock ->
                    SecurityValue(
                        security = stock,
                        value = mapOf(indicator to CellValue.createRawValue(data))
                    )
                }
                // The original queryParam travels back in the TableData, so the caller can match
                // the result to its query.
                onCallBack.onSuccess(TableData(securityValues, queryParam = queryParam))
            }
        })
    }

    private fun buildIndicatorRequest(queryParam: QueryParam) : IndicatorRequest? {
        val security = queryParam.securities.firstOrNull() ?: return null
        // The first indicator must be a DataIndicator; any other Indicator subclass makes the
        // request null.
        val indicator = queryParam.indicators.firstOrNull() as? DataIndicator ?: return null
        Logger.info(
            TAG,
            buildString {
                append("fetchData: adjustType=${indicator.adjustType}, ")
                append("timeOffset=${indicator.timeOffset}, ")
                append("end=${indicator.timeType}, ")
                append("stockCode=${security.code}, ")
                append("marketId=${security.market}, ")
                append("stockPeriod=${indicator.stockPeriod}, ")
                append("fieldIds=${Arrays.toString(indicator.fields)}, ")
                append("key=${indicator.indicatorKey}")
            }
        )
        // build() returns null when the code or market is empty, which ends the query through the
        // null-request path. An empty indicatorKey instead throws NullPointerException. withParam
        // is not called, so the request's param stays null.
        val param = IndicatorReqParamBuilder()
            .withCodeMarketPeriod(
                code = security.code,
                market = security.market,
                period = indicator.stockPeriod
            )
            .withAdjustType(indicator.adjustType)
            .withFieldIds(indicator.fields)
            .withIndicatorKey(indicator.indicatorKey)
            .withTimeRange(
                type = indicator.timeType,
                offset = indicator.timeOffset,
                start = indicator.timeStart,
                end = indicator.timeEnd
            )
            .build() ?: return null

        // The URL depends on dataSourceType, for example "outside" gives 1 and so URL_FORMULA_OUT.
        // A missing URL also makes the request null.
        val url = getUrl(indicator.dataSourceType) ?: return null
        return IndicatorRequest(
            indicator.dataSourceType,
            indicator.isHistoryReq,
            url,
            param
        ).also { request ->
            request.setPollIntervalSeconds(indicator.pullInterval)
            // The cookie is read once when the request is built, so polls made later by this
            // request carry that same value.
            request.cookie = CookieProvider.getCookie()
        }
    }

    private fun getUrl(dataSourceType: Int): String? {
        // Only 1 selects the outside URL; 0 and any other value fall back to the inner URL.
        return if (dataSourceType == 1) {
            URLProvider.getUrlByKey("URL_FORMULA_OUT")
        } else {
            URLProvider.getUrlByKey("URL_FORMULA_INNER")
        }
    }

    /**
     * The disposable is kept after disposal, and the next query disposes it again before replacing
     * it.
     */
    override fun cancel() {
        dispose?.dispose()
    }

    companion object {
        const val TAG = "IndicatorDataSource"
        const val NAME = "IndicatorDataSource"
    }
}
