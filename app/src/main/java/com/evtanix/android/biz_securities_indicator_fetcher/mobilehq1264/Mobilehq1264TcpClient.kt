/*
 * Turns a page 1264 table reply into TableData for a QueryCallback. receive hands the reply to
 * handleTableData, which checks its type and reads the code, market and name columns by ids 4,
 * 36103 and 55. It then checks that these three columns have equal length and builds one
 * SecurityValue per row, with a colored cell for each requested indicator. The callback gets
 * onSuccess once, or onError with code 30 on a wrong type or a length mismatch, and request does
 * nothing.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.mobilehq1264

import android.graphics.Color
import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.evtanix.middleware.ITCPClient
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

class Mobilehq1264TcpClient(
    indicatorsList: List<Indicator>,
    private val queryCallback: QueryCallback
) : ITCPClient {
    companion object {
        private const val LOG_TAG = "TcpCallback"
    }

    /**
     * Each indicator's queryId, parsed as an Int, is used as the key into both the data table and
     * the color table.
     */
    private val indicators = indicatorsList

    /**
     * 处理表格数据
     */
    private fun handleTableData(data: Any?) {
        // A null reply also fails this check and is reported as error 30.
        if (data !is StuffTableStruct) {
            val msg = "data type is not StuffTableStruct！"
            Logger.errorWithCode(LOG_TAG, 30, msg)
            queryCallback.onError(30, msg)
            return
        }
        // A missing column becomes an empty array, so if all three are missing the sizes match at
        // 0 and an empty table is reported as success.
        val codes = data.dataTable?.get(4) as Array<String>? ?: arrayOf()
        val marketIds = data.dataTable?.get(36103) as Array<String>? ?: arrayOf()
        val names = data.dataTable?.get(55) as Array<String>? ?: arrayOf()

        // For example, 3 codes, 3 markets and 2 names give a size error, and no partial table is
        // delivered.
        if (codes.size != marketIds.size || marketIds.size != names.size) {
            val msg = "size error! codeSize=${codes.size}, marketSize=${marketIds.size}, nameSize=${names.size}"
            Logger.errorWithCode(LOG_TAG, 30, msg)
            queryCallback.onError(30, msg)
            return
        }
        val securityValues = mutableListOf<SecurityValue>()
        for (i in codes.indices) {
            // Rows where createOrNull returns null are skipped, so the result can hold fewer rows
            // than there are codes.
            val security = Security.createOrNull(codes[i], marketIds[i], names[i])
            if (security != null) {
                val values = mutableMapOf<Indicator, CellValue>()
                indicators.forEach {
                    val key = it.queryId.toInt()
                    // If an indicator's column is absent or holds null at this row, that indicator
                    // gets no cell for this security.
                    val text: String? = (data.dataTable.get(key) as Array<String>?)?.get(i)
                    if (text != null) {
                        // Cells fall back to black when the indicator has no color column.
                        val color = (data.colorTable.get(key) as IntArray?)?.get(i) ?: Color.BLACK
                        values[it] = CellValue.createColoredValue(text, color)
                    }
                }
                securityValues.add(SecurityValue(security, values))
            }
        }
        queryCallback.onSuccess(TableData(securityValues))
    }

    /** The request is sent by the caller that registered this client; nothing is sent from here. */
    override fun request() {}

    override fun receive(data: StuffBaseStruct?) {
        handleTableData(data)
    }
}
