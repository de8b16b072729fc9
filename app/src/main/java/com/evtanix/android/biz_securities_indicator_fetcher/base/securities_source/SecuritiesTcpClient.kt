/*
 * Turns a table response from the quote middleware into securities and, when mobile quote
 * indicators were requested, into per-security colored cell values. receive passes the response to
 * handleData, which pairs the code and market columns row by row. The securities go to the source
 * callback first, and the indicator table then goes to the original query callback. Malformed
 * responses are reported with code 30, and per-indicator problems with code 10.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source

import android.graphics.Color
import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.evtanix.middleware.ITCPClient
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

class SecuritiesTcpClient(
    private val queryCallback: QueryCallback,
    private val securitiesSourceQueryCallback: SecuritiesSourceQueryCallback,
    private val queryParam: QueryParam,
    private val securityCodeIndicatorId: Int? = null,
    private val securityMarketIndicatorId: Int? = null
) : ITCPClient {
    companion object {
        private const val TAG = "TcpCallback"
        private const val EXT_DATA_KEY = 34056
    }

    /**
     * Only indicators with this source string are filled from the response; if none match,
     * onSuccess is never called from here.
     */
    private val mobileHqIndicators = queryParam.indicators.filter { it.source == "MobilehqDataSource" }

    /** The request is sent by the caller that registered this client; nothing is sent from here. */
    override fun request() {}

    override fun receive(data: StuffBaseStruct?) {
        handleData(data)
    }

    private fun handleData(data: Any?) {
        if (data is StuffTableStruct) {
            val (codeArray, marketArray) = splitDataTables(data)
            // Codes and markets must line up row by row; unequal lengths report error 30, and no
            // callback gets securities.
            if (codeArray.size == marketArray.size) {
                // Rows for which createOrNull returns null are dropped from the security list;
                // values are still read from each security's own response row.
                val rowSecurities = codeArray.zip(marketArray) { code, market ->
                    Security.createOrNull(code, market)
                }
                val securities = rowSecurities.filterNotNull()
                // Anything in the extra data that is not an Int becomes a null total.
                val totalSize = (data.getExtData(EXT_DATA_KEY)) as? Int
                securitiesSourceQueryCallback.onNext(securities, totalSize)
                if (mobileHqIndicators.isNotEmpty()) {
                    val securityValues = buildSecurityValues(data, rowSecurities)
                    val tableData = TableData(
                        securityValues,
                        mapOf(),
                        queryParam,
                        totalSize,
                        false
                    )
                    queryCallback.onSuccess(tableData)
                }

            } else {
                val errorMessage =
                    "size error! codeSize=${codeArray.size}, marketSize=${marketArray.size}"
                errorHandle(30, errorMessage)
            }
        } else {
            errorHandle(30, "data type is not StuffTableStruct！")
        }
    }

    /**
     * An explicit indicator id is tried first; if it is unset or its column is absent, fixed
     * default columns are tried in turn. If neither column is found, both arrays are empty, so the
     * result is an empty security list rather than an error.
     */
    private fun splitDataTables(data: StuffTableStruct): Pair<Array<String>, Array<String>> {
        // 未指定指标id时回退到默认的列
        val securityCodeDataArray = securityCodeIndicatorId?.let { data.dataTable?.get(it) }
            ?: data.dataTable?.get(4)
            ?: emptyArray()
        val securityMarketDataArray = securityMarketIndicatorId?.let { data.dataTable?.get(it) }
            ?: data.dataTable?.get(36103)
            ?: data.dataTable?.get(34338)
            ?: emptyArray()
        return securityCodeDataArray to securityMarketDataArray
    }

    private fun buildSecurityValues(
        data: StuffTableStruct,
        rowSecurities: List<Security?>
    ): List<SecurityValue> {
        // Rows with a null security are skipped, but the row index is still the response row: with
        // securities [A, null, C], the values come from rows 0 and 2.
        return rowSecurities.mapIndexedNotNull { row, security ->
            if (security == null) return@mapIndexedNotNull null
            val valueMap =
                LinkedHashMap<Indicator, CellValue>(mobileHqIndicators.size.coerceAtLeast(16))
            mobileHqIndicators.forEach { indicator ->
                val queryId = indicator.queryId.toIntOrNull()
                if (queryId == null) {
                    errorHandle(10, "queryId failed to transfer to int! indicator=$indicator")
                    // This returns from buildSecurityValues itself, so one non-numeric queryId
                    // discards every row and yields an empty list after the error is reported.
                    return emptyList()
                }
                val colors = data.colorTable[queryId] as IntArray?
                val color = colors?.getOrNull(row) ?: Color.BLACK
                val values = data.dataTable[queryId] as Array<String>?
                val value = values?.getOrNull(row) ?: run {
                    errorHandle(10, "fail to get value from response! indicator=$indicator")
                    ""
                }
                valueMap[indicator] = CellValue.createColoredValue(value, color)
            }
            SecurityValue(security, valueMap)
        }
    }

    /**
     * Errors go only to the original query callback; the source callback is not notified.
     */
    private fun errorHandle(errorCode: Int, err: String) {
        Logger.errorWithCode(TAG, errorCode, err)
        queryCallback.onError(errorCode, err)
    }
}
