/*
 * Shows A/H share pairs as a horizontal list that pages by snapping, with the pairs grouped three
 * per page. The pair list is fetched over HTTP on a pool thread, and the result is posted through
 * GlobalHandler to handleResult. handleResult either shows the empty tip or fills the adapter and
 * subscribes to live quotes through RealTimeDataClient. Each quote table that arrives writes names
 * and rates into the shared stock objects, then regroups them sorted by H-share rate.
 * currentStocks lives in the companion object, so every instance shares it. onFinishInflate must
 * run before any other method, because the views are lateinit.
 */
package com.evtanix.android.component.hangqing.gangmeigu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.page.gangmeigu.ahbankuai.AdapterAhStock
import com.evtanix.ifind.market.first.page.gangmeigu.ahbankuai.GangGuAHIndicatorLayout
import com.evtanix.ifind.market.first.page.gangmeigu.ahbankuai.GangGuAhBanKuaiModel
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.toDoubleOrDefault
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.net.okhttp.OkHttpUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.min

class GangGuAhBanKuaiLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Built on first access only. If onBackground runs before any quote request, this access
     * creates the client.
     */
    private val lazyClient = lazy {
        RealTimeDataClient()
    }

    private val realTimeDataClient: RealTimeDataClient
        get() = lazyClient.value


    private lateinit var rvAhList: RecyclerView
    private lateinit var tvEmptytip: TextView
    private lateinit var indicatorLayout: GangGuAHIndicatorLayout


    /**
     * Binds the lateinit views. The horizontal LinearLayoutManager plus PagerSnapHelper makes the
     * list stop on one item at a time. The indicator is bound to the same RecyclerView.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        rvAhList = findViewById(R.id.rv_ah_stock_list)
        tvEmptytip = findViewById(R.id.tv_empty_tip)
        indicatorLayout = findViewById(R.id.indicator)

        val context = context
        rvAhList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvAhList.adapter = AdapterAhStock(context)
        PagerSnapHelper().apply {
            attachToRecyclerView(rvAhList)
        }

        indicatorLayout.bindView(rvAhList)
    }

    /**
     * Uses the same pair of ids (5304, 1675) and the same client instance id that requestQuotes
     * sends.
     */
    fun onBackground() {
        MarketRequest.sendFrameRequest(
            5304,
            1675,
            QueueManagement.getInstanceId(realTimeDataClient)
        )
    }


    fun onThemeChanged() {
        rvAhList.adapter?.notifyDataSetChanged()
    }

    /**
     * Until any instance has loaded the pair list, this fetches it. After that it only re-sends
     * the quote request for the cached pairs.
     */
    fun requestAhBanKuai() {
        if (currentStocks == null) {
            requestData()
        } else {
            val lists = buildCodeLists(currentStocks!!)
            realTimeDataClient.requestQuotes(lists.first, lists.second)
        }
    }

    /**
     * Each pair adds its A code and then its H code, with markets in the same order, so index i in
     * both lists describes one security. For example, 2 pairs give 4 codes and 4 markets, which
     * keeps the sizes equal as requestQuotes requires.
     */
    private fun buildCodeLists(stockList: List<GangGuAhBanKuaiModel.AhBanKuaiModel.AhStockInfo>): Pair<List<String>, List<String>> {
        val ahStockCodeList = ArrayList<String>()
        val ahMarketCodeList = ArrayList<String>()
        stockList.forEach { info ->
            ahStockCodeList.add(info.aSectorCode)
            ahStockCodeList.add(info.hSectorCode)
            ahMarketCodeList.add(info.aMarketCode)
            ahMarketCodeList.add(info.hMarketCode)
        }
        return Pair(ahStockCodeList, ahMarketCodeList)
    }

    /**
     * Splits the list into consecutive subList views of the source list, and the last group may be
     * shorter. For example, 7 items with length 3 give groups of 3, 3 and 1. A null or empty list
     * gives an empty result, and a length below 1 throws.
     */
    private fun <T> groupList(list: List<T>?, length: Int): List<List<T>> {
        if (length < 1) {
            throw IllegalArgumentException("Can't group list by length which less than 1.")
        }
        if (list.isNullOrEmpty()) {
            return emptyList()
        }

        val groups = ArrayList<List<T>>()
        var i = 0
        while (i < list.size) {
            groups.add(list.subList(i, min(list.size, i + length)))
            i += length
        }
        return groups
    }

    /**
     * executeForString runs on the pool thread. handleResult, which changes views, is posted
     * through GlobalHandler instead of being called here.
     */
    private fun requestData() {
        HexinThreadPool.execute {
            val url = MarketUtil.getUrlByKey("url_hk_ah_bankuai")
            val response = OkHttpUtils.get()
                .addHeader("cookie", AppProvider.getCookie())
                .url(url)
                .params(null)
                .build()
                .executeForString()
            Log.debug(TAG, "response = $response")
            val model = GsonUtil.fromJsonClass(response, GangGuAhBanKuaiModel::class.java)
            // Inside this lambda, this is the enclosing layout, which handleResult receives
            // explicitly because it is static.
            GlobalHandler.post { handleResult(model, this) }
        }
    }

    /**
     * The empty tip and the list with its indicator are shown exclusively, never both.
     */
    private fun showEmpty(isShowEmpty: Boolean) {
        tvEmptytip.visibility = if (isShowEmpty) View.VISIBLE else View.GONE
        rvAhList.visibility = if (isShowEmpty) View.GONE else View.VISIBLE
        indicatorLayout.visibility = if (isShowEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Produces {"stock": [...]} with "code,market" strings, A side then H side for each pair.
     * Before any list has loaded, the array is empty.
     */
    fun getPageInfoData(): JSONObject {
        val stockCode = JSONObject()
        val stock = JSONArray()
        currentStocks?.forEach { info ->
            stock.put("${info.aSectorCode},${info.aMarketCode}")
            stock.put("${info.hSectorCode},${info.hMarketCode}")
        }
        try {
            stockCode.put("stock", stock)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return stockCode
    }

    /**
     * An inner class so it can reach rvAhList, groupList and the shared currentStocks.
     */
    inner class RealTimeDataClient : NetWorkClinet {

        fun requestQuotes(stockCodeList: List<String>?, marketIdList: List<String>?) {
            // Null lists or unequal sizes would misalign codes and markets, so the request is only
            // logged and nothing is sent.
            if (stockCodeList == null || marketIdList == null || stockCodeList.size != marketIdList.size) {
                Log.debug(
                    TAG,
                    "can't request hangqing data! stock size = ${stockCodeList?.size}, market size = ${marketIdList?.size}"
                )
                return
            }

            // Both calls below send the identical parameter string with the same ids and instance
            // id.
            val requestParams = buildRequestParams(stockCodeList, marketIdList)
            MarketRequest.sendBufferedRequest(
                5304,
                1675,
                QueueManagement.getInstanceId(this),
                requestParams
            )
            MarketRequest.sendRequestWithAck(
                5304,
                1675,
                QueueManagement.getInstanceId(this),
                requestParams,
                true,
                true
            )
        }


        /**
         * For 2 pairs, the result begins
         * "columnorder=55|4|34338|34818\r\nnewrealtime=0\r\nsortorder=0\r\nrowcount=4\r\nstartrow=0".
         * rowcount counts codes, not pairs.
         */
        private fun buildRequestParams(
            stockList: List<String>,
            marketList: List<String>
        ): String = StringBuilder().apply {
            append("columnorder=")
            append(COLUMNS.joinToString(separator = "|"))
            append("\r\nnewrealtime=0")
            append("\r\nsortorder=0")
            append("\r\nrowcount=").append(stockList.size)
            append("\r\nstartrow=").append(0)
            appendParams(this, stockList, marketList)
        }.toString()

        private fun appendParams(
            builder: StringBuilder,
            stockList: List<String>,
            marketList: List<String>
        ) {
            // Every item is followed by '|', including the last one. For example,
            // ["600000","00001"] becomes "600000|00001|".
            val stockString = StringBuilder().apply {
                stockList.forEach { item -> append(item).append('|') }
            }

            val marketString = StringBuilder().apply {
                marketList.forEach { item -> append(item).append('|') }
            }

            builder.append("\r\n")
            builder.append("selfstockcustom=1")
            builder.append("\r\n")
            builder.append("stocklist=").append(stockString)
            builder.append("\r\n")
            builder.append("marketlist=").append(marketString)
        }

        override fun request() {
            // nothing to do.
        }

        override fun receive(struct: StuffBaseStruct?) {
            handleTable(struct)
        }

        private fun handleTable(struct: StuffBaseStruct?) {
            // Any structure that is not a table is ignored.
            if (struct !is StuffTableStruct) return

            // These ids are the same ones requested through COLUMNS: name, code, market and rate.
            val nameList = struct.getData(55)
            val stockCodeList = struct.getData(4)
            val marketIdList = struct.getData(34338)
            val rateList = struct.getData(34818)
            // Rows are matched only when the code and market lists have equal sizes, which
            // includes both being null. Names and rates are checked by index because they may be
            // shorter.
            if (stockCodeList?.size == marketIdList?.size) {
                val nameListLen = nameList?.size ?: 0
                val rateListLen = rateList?.size ?: 0
                stockCodeList?.forEachIndexed { index, stockCode ->
                    val marketCode = marketIdList?.get(index)
                    // find returns only the first pair whose A side matches this row. The H-side
                    // search below runs for the same row as well.
                    currentStocks?.find { info -> info.aMarketCode == marketCode && info.aSectorCode == stockCode }
                        ?.let { info ->
                            if (nameListLen > index) {
                                info.aguStockName = nameList?.get(index)
                            }

                            if (rateListLen > index) {
                                info.aguStockRate = rateList?.get(index)
                            }
                        }

                    currentStocks?.find { info -> info.hMarketCode == marketCode && info.hSectorCode == stockCode }
                        ?.let { info ->
                            if (nameListLen > index) {
                                info.hkStockName = nameList?.get(index)
                            }

                            if (rateListLen > index) {
                                info.hkStockRate = rateList?.get(index)
                            }
                        }
                }
            }

            // refresh, sorted by the HK rate in descending order.
            GlobalHandler.post {
                with(rvAhList) {
                    (adapter as? AdapterAhStock)?.run {
                        // sortedWith returns a new list, so currentStocks keeps its fetched order.
                        stockGroups = groupList(
                            currentStocks?.sortedWith { o1, o2 ->
                                compareValues(
                                    o2.hkStockRate?.replace("%", "")?.replace("+", "").toDoubleOrDefault(),
                                    o1.hkStockRate?.replace("%", "")?.replace("+", "").toDoubleOrDefault()
                                )
                            },
                            GROUP_SIZE)
                        notifyDataSetChanged()
                    }
                }
            }

        }
    }

    companion object {
        private const val TAG = "GangGuAhBanKuaiLayout"

        private const val GROUP_SIZE = 3

        /**
         * Column ids requested in columnorder, joined with '|'.
         */
        private val COLUMNS = intArrayOf(55, 4, 34338, 34818)

        /**
         * Static, so it is shared by all instances of the layout and outlives any single one.
         */
        private var currentStocks: List<GangGuAhBanKuaiModel.AhBanKuaiModel.AhStockInfo>? = null

        @JvmStatic
        private fun handleResult(model: GangGuAhBanKuaiModel?, layout: GangGuAhBanKuaiLayout) {
            val ahBanKuaiList = model?.data?.filteredList
            if (ahBanKuaiList.isNullOrEmpty()) {
                layout.showEmpty(true)
            } else {
                layout.showEmpty(false)

                (layout.rvAhList.adapter as? AdapterAhStock)?.run {
                    stockGroups = layout.groupList(ahBanKuaiList, GROUP_SIZE)
                    notifyDataSetChanged()
                }

                currentStocks = ahBanKuaiList

                val lists = layout.buildCodeLists(ahBanKuaiList)
                layout.realTimeDataClient.requestQuotes(lists.first, lists.second)
            }
        }
    }
}
