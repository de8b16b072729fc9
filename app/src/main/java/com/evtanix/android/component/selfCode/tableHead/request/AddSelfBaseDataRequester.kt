/*
 * Requests quote columns for one stock or a list of stocks through ModuleProxy.requestRealData and
 * turns the reply table into callback calls. requestSingle and requestList each store the
 * callback, build a CRLF-separated query of pipe-terminated stocks, markets and column ids, and
 * send it under function id 4080, keyed by this client's QueueManagement instance id. When receive
 * gets the reply it first detaches the client, then reads columns by id. A BaseDataCallBack gets
 * the first price, previous price and date. A BaseDataListCallBack gets one AddSelfBaseData per
 * valid row. The callback is one shared field, so a second request sent before the reply arrives
 * replaces the receiver of the first.
 */
package com.evtanix.android.component.selfCode.tableHead.request

import android.text.TextUtils
import com.evtanix.android.component.selfCode.tableHead.model.AddSelfBaseData
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

class AddSelfBaseDataRequester<C> : NetWorkClinet {

    /**
     * Function id sent by both request methods.
     */
    private val requestFunctionId = 4080

    /**
     * Written by each request method and read in receive; it is typed C so receive can check at
     * run time whether it implements BaseDataCallBack, BaseDataListCallBack or both.
     */
    private var callBack: C? = null

    private val dateFieldId = 36104

    // price, previous price and trade date of a single stock
    private val singleFields = intArrayOf(10, 6, dateFieldId)
    /**
     * Mirrors singleFields id for id, in the same order, as the columnorder line of the query.
     */
    private val singleFieldList = "10|6|$dateFieldId|"

    // code and market, followed by the single-stock fields
    private val listFields = intArrayOf(4, 34338, 10, 6, dateFieldId)
    /**
     * Mirrors listFields in the same order, so the column ids in the query match the array passed
     * to requestRealData.
     */
    private val listFieldList = "4|34338|10|6|$dateFieldId|"

    fun requestList(
        frameId: Int,
        stocks: List<Pair<String, String>>,
        callBack: C?
    ) {
        // With no callback the reply would have no receiver, so nothing is sent and the previously
        // stored callback stays in place.
        if (callBack == null) {
            return
        }
        this.callBack = callBack
        val queryStr = buildListQuery(stocks)
        ModuleProxy.requestRealData(
            frameId,
            requestFunctionId,
            QueueManagement.getInstanceId(this),
            queryStr,
            true,
            false,
            listFields,
            1
        )
    }

    fun requestSingle(
        frameId: Int,
        code: String?,
        market: String?,
        callBack: C?
    ) {
        // An empty or null code or market, or a null callback, returns before anything is stored
        // or sent.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(market) || callBack == null) {
            return
        }
        this.callBack = callBack
        // orEmpty only satisfies the nullable types; the check above already rules out null and
        // empty.
        val queryStr = buildSingleQuery(code.orEmpty(), market.orEmpty())
        ModuleProxy.requestRealData(
            frameId,
            requestFunctionId,
            QueueManagement.getInstanceId(this),
            queryStr,
            true,
            false,
            singleFields,
            1
        )
    }

    /**
     * Empty: requests start from requestSingle or requestList instead.
     */
    override fun request() {
    }

    override fun receive(struct: StuffBaseStruct?) {
        // The client is released and dequeued before the reply is inspected, so it is detached on
        // every reply, including ones that are dropped for not being a StuffTableStruct.
        ModuleProxy.releaseNetworkClient(this)
        QueueManagement.removeClient(this)
        if (struct !is StuffTableStruct) {
            return
        }
        val call = callBack ?: return
        // The two type checks are independent, so a callback implementing both interfaces receives
        // the single values and then the list.
        if (call is BaseDataCallBack) {
            val resolvedCall = call as BaseDataCallBack
            val price = firstValue(struct.getData(10))
            val prePrice = firstValue(struct.getData(6))
            val date = firstValue(struct.getData(dateFieldId))
            Log.i("AddSelfHead", "INFO single base data, price=$price prePrice=$prePrice date=$date")
            resolvedCall.onPriceUpdate(price, prePrice, date)
        }
        if (call is BaseDataListCallBack) {
            val resolvedCall = call as BaseDataListCallBack
            val codes = struct.getData(4)
            val markets = struct.getData(34338)
            val prices = struct.getData(10)
            val prePrices = struct.getData(6)
            val dates = struct.getData(dateFieldId)
            Log.i("AddSelfHead", "INFO list base data, priceSize=${prices?.size} prePrice=${prePrices?.size} date=${dates?.size}")
            // Codes, markets and dates are required, and at least one of the two price columns
            // must be present.
            if (codes == null || markets == null || dates == null ||
                (prices == null && prePrices == null)
            ) {
                return
            }
            // Rows are built only when code, market and date columns share the same non-zero
            // length; for example 3 codes, 3 markets and 2 dates give no callback at all.
            if (codes.isNotEmpty() && codes.size == markets.size && codes.size == dates.size) {
                val size = codes.size
                // at least one of the price columns has to line up with the codes
                if ((prices != null && size == prices.size) || (prePrices != null && size == prePrices.size)) {
                    val list =
                        buildBaseDataList(codes, markets, prices, prePrices, dates)
                    resolvedCall.onBaseDataLoaded(list)
                }
            }
        }
    }

    private fun buildBaseDataList(
        codes: Array<String>,
        markets: Array<String>,
        newPrices: Array<String>?,
        prePrices: Array<String>?,
        tradeDate: Array<String>
    ): MutableList<AddSelfBaseData> {
        val list = kotlin.run { mutableListOf<AddSelfBaseData>() }
        var i = 0
        val len = codes.size
        while (i < len) {
            // Rows with an empty code or market, or a date rejected by
            // AddSelfHeadUpClient.isValidDate, are skipped, so the list can be shorter than codes.
            if (!TextUtils.isEmpty(codes[i]) && !TextUtils.isEmpty(markets[i])
                && AddSelfHeadUpClient.isValidDate(tradeDate[i])
            ) {
                val item = AddSelfBaseData(codes[i], markets[i])
                item.setTime(tradeDate[i])
                var price: Double = Double.NaN
                var label = ""
                // The size guards cover a price column shorter than codes, which receive allows
                // when only the other price column matches.
                if (newPrices != null && newPrices.size > i) {
                    price = parseDoubleOrNaN(newPrices[i])
                    label = newPrices[i]
                    // fall back to the previous price when the current one is not a number
                    if (price.isNaN() && prePrices != null && prePrices.size > i) {
                        price = parseDoubleOrNaN(prePrices[i])
                        label = prePrices[i]
                    }
                }
                // When neither value parses, price and label stay unset but the row is still
                // added; for example a price of "--" with a previous price of "10.2" gives price
                // 10.2 and label "10.2".
                if (!price.isNaN()) {
                    item.price = price
                    item.label = label
                }
                list.add(item)
            }
            i++
        }
        return list
    }

    /**
     * For code A and market m this yields stocklist=A| and marketlist=m| with
     * columnorder=10|6|36104|.
     */
    private fun buildSingleQuery(code: String, market: String): String {
        return buildQueryString(
            singleFieldList,
            "$code|",
            "$market|"
        )
    }

    private fun buildListQuery(stocks: List<Pair<String, String>>): String {
        val codeSb = StringBuilder()
        val marketSb = StringBuilder()
        // Codes and markets are appended in step, so the nth code pairs with the nth market; for
        // [(A,m1),(B,m2)] this gives A|B| and m1|m2|, and an empty list gives empty values.
        for (stock in stocks) {
            codeSb.append("${stock.first}|")
            marketSb.append("${stock.second}|")
        }
        return buildQueryString(
            listFieldList,
            codeSb.toString(),
            marketSb.toString()
        )
    }

    private fun buildQueryString(
        ids: String,
        codes: String,
        markets: String
    ): String {
        // The query opens with CRLF, then has one key=value line each for stocks, markets and
        // columns, with no trailing CRLF.
        return "\r\n" +
            "stocklist=$codes\r\n" +
            "marketlist=$markets\r\n" +
            "columnorder=$ids"
    }

    /**
     * Returns "" for a null or empty array or an empty first cell, so the single callback never
     * receives null.
     */
    private fun firstValue(dataArray: Array<String>?): String {
        return if (dataArray.isNullOrEmpty() || TextUtils.isEmpty(dataArray[0])) {
            ""
        } else {
            dataArray[0]
        }
    }

    companion object {
        /**
         * Returns NaN for null, empty or unparsable text, for example "12.5" gives 12.5 and "--"
         * gives NaN, which lets callers test with isNaN instead of catching.
         */
        fun parseDoubleOrNaN(str: String?): Double {
            if (TextUtils.isEmpty(str)) {
                return Double.NaN
            }
            try {
                return str!!.toDouble()
            } catch (e: Exception) {
            }
            return Double.NaN
        }
    }
}
