/*
 * Receives chart points for one index through AbsDataClient, keeps the merged list and passes it
 * to chartDataListener. At construction the client registers itself as its own data listener.
 * onData then either replaces the list with a full batch sorted by position, or merges an
 * incremental batch: "add" entries are appended and re-sorted, and "change" entries overwrite
 * price and profitPer on points with the same position. An empty batch, or one whose first entry
 * is "clear", drops the list and reports onStockEmpty. The stock code sets both the request key
 * and the code passed to every callback.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.net

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.request.AbsDataClient
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.constant.CallAuctionConstant
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockIndexBean
import com.evtanix.ifind.tool.util.gson.GsonUtil

class HKCallAuctionChartDataClient(
    var stock: String = CallAuctionConstant.HSI_CODE
) : AbsDataClient<Array<CallAuctionStockIndexBean>>(),
    AbsDataClient.OnDataReceiveListener<Array<CallAuctionStockIndexBean>> {
    companion object {
        private const val TAG = "HKCallAuctionChartDataClient"

        private const val ACTION_CLEAR = "clear"
        private const val ACTION_ADD = "add"
        private const val ACTION_CHANGE = "change"

        private const val REQUEST_TYPE = 61

        private const val INDEX_KEY_FORMAT = "dpjjyd_hk_index_%s"
    }

    interface OnChartDataReadyListener {

        fun onChartData(chartList: List<CallAuctionStockIndexBean>, stock: String)

        fun onStockEmpty(stock: String)
    }

    init {
        // Registers this object as the receiver of parsed batches, so that onData is called on it.
        setListener(this)
    }

    var chartDataListener: OnChartDataReadyListener? = null

    /**
     * Current merged chart points. It is null before the first full batch and after a clear or
     * empty batch.
     */
    private var chartList: List<CallAuctionStockIndexBean>? = null

    override fun onData(data: Array<CallAuctionStockIndexBean>, append: Boolean) {
        // Only the first entry's action is checked for "clear"; for example, a batch of [clear,
        // add] still drops the whole list.
        if (!data.isNullOrEmpty() && ACTION_CLEAR != data[0].action) {
            if (append) {
                val addList = mutableListOf<CallAuctionStockIndexBean>()
                val changeList = mutableListOf<CallAuctionStockIndexBean>()
                data.forEach {
                    if (ACTION_ADD == it.action) {
                        addList.add(it)
                    } else if (ACTION_CHANGE == it.action) {
                        changeList.add(it)
                    }
                }
                // Adds run before changes, so a change in the same batch can update a point that
                // was just added.
                handleAddData(addList)
                handleChangeData(changeList)
            } else {
                // A non-append batch is a full snapshot: it replaces the list whatever each
                // entry's action is.
                chartList = data.toList()
                chartList = chartList?.sortedBy { it.position }
            }
            chartList?.let {
                chartDataListener?.onChartData(it, stock)
            }

        } else {
            chartList = null
            onEmpty()
        }
    }

    /**
     * 处理增量数据
     */
    private fun handleAddData(addList: List<CallAuctionStockIndexBean>) {
        if (addList.isNotEmpty()) {
            val tempList = mutableListOf<CallAuctionStockIndexBean>()
            // When no list exists yet, the added points become the whole list.
            tempList.addAll(chartList ?: mutableListOf())
            tempList.addAll(addList)
            if (tempList.size > 1) {
                tempList.sortBy { bean -> bean.position }
            }
            chartList = tempList
        }
    }

    /**
     * 处理变更数据
     */
    private fun handleChangeData(changeList: List<CallAuctionStockIndexBean>) {
        if (changeList.isNotEmpty()) {
            chartList?.let {
                if (it.isNotEmpty()) {
                    for (bean in it) {
                        // Points are matched by position only, and when several change entries
                        // share a position the first one wins. Beans are updated in place, so
                        // lists already handed to the listener also see the new values.
                        val changeBean = changeList.firstOrNull { item ->
                            item.position == bean.position
                        }
                        changeBean?.let { item ->
                            bean.price = item.price
                            bean.profitPer = item.profitPer
                        }
                    }
                }
            }
        }
    }

    override fun onEmpty() {
        chartDataListener?.onStockEmpty(stock)
    }

    override fun parseData(json: String): Array<CallAuctionStockIndexBean>? {
        return GsonUtil.fromJsonClass(json, Array<CallAuctionStockIndexBean>::class.java)
    }

    /**
     * For example, stock "HSCEI" gives the key "dpjjyd_hk_index_HSCEI".
     */
    override fun getRequestKey(): String {
        return String.format(INDEX_KEY_FORMAT, stock)
    }

    /**
     * Returns REQUEST_TYPE, the same value 61 that HKCallAuctionRequestClient returns.
     */
    override fun getMaxMsgNum(): Int {
        return REQUEST_TYPE
    }

    override fun getLogTag(): String {
        return TAG
    }

}
