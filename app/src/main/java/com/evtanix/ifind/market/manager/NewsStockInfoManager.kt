/*
 * Keeps a list of stock codes, requests quote rows for all of them in one batch, and caches the
 * parsed reply as a map from stock code to NewsStockInfo. Callers set or add codes, may set a
 * request id, then call requestData. The reply reaches receive(), which replaces the whole map and
 * notifies each registered listener; listeners then read entries through getStockInfo. The shared
 * instance comes from Helper, and every read of queueId registers that instance with
 * QueueManagement. cancelRequest clears the page requests for the current request id and removes
 * the queue client; refresh does the same and can also empty the code list.
 */
package com.evtanix.ifind.market.manager

import android.text.TextUtils
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.bean.NewsStockInfo
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 请求并缓存资讯相关股票的行情数据
 */
class NewsStockInfoManager private constructor() : NetWorkClinet {
    /**
     * 资讯里的股票代码列表
     */
    private val stockCodes = ArrayList<String>()

    /**
     * 数据接收监听器
     */
    private val listeners = CopyOnWriteArrayList<DataReceivedListener>()
    /**
     * key 为股票代码、value 为 NewsStockInfo
     */
    private var stockInfoMap: MutableMap<String, NewsStockInfo>? = null
    /**
     * The request id the stock request is sent and cancelled under; REQUEST_ID until a page sets
     * its own with setRequestId.
     */
    private var requestId = REQUEST_ID

    /**
     * 构建请求参数
     *
     * @return 请求参数
     */
    private fun buildRequestParams(): String {
        // Example: the codes ["300033", "600000"] give
        // "startrow=0\nrowcount=2\nblocklist=300033;600000;\n".
        return ("startrow=" + 0 + NEWLINE +
                "rowcount=" + stockCodes.size + NEWLINE +
                "blocklist=" + buildStocklist(stockCodes) + NEWLINE)
    }

    /**
     * 获取股票 id 列表
     *
     * @param stocks 股票 id 数组
     * @return 格式化后的 id 字符串
     */
    private fun buildStocklist(stocks: ArrayList<String>): CharSequence {
        // Every non-empty code is followed by ";", including the last one.
        val result = StringBuffer()
        for (stock in stocks) {
            if (!TextUtils.isEmpty(stock)) {
                result.append(stock)
                result.append(";")
            }
        }
        return result
    }

    /**
     * 添加数据接收监听器
     *
     * @param listener 监听器
     */
    fun addDataReceivedListener(listener: DataReceivedListener?) {
        // Null and duplicate listeners are ignored. The copy-on-write list lets receive iterate
        // over listeners while they are added or removed.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 设置股票列表，会覆盖之前的设置
     *
     * @param stocks 设置的股票列表
     */
    fun setStockCodes(stocks: List<String>?) {
        // A null or empty list leaves the current codes in place rather than clearing them.
        if (stocks != null && !stocks.isEmpty()) {
            stockCodes.clear()
            stockCodes.addAll(stocks)
        }
    }

    /**
     * Sets the request id that requestData sends under and cancelRequest clears.
     */
    fun setRequestId(requestId: Int) {
        this.requestId = requestId
    }

    /**
     * 增加股票列表
     *
     * @param stocks 新增股票列表
     */
    fun addStockCodes(stocks: List<String>?, isAppend: Boolean) {
        // When isAppend is false the list is replaced; codes already present are skipped, so
        // appending [b, c] to [a, b] gives [a, b, c].
        if (stocks == null || stocks.isEmpty()) {
            return
        }
        if (!isAppend) {
            stockCodes.clear()
        }
        for (stock in stocks) {
            if (!stockCodes.contains(stock)) {
                stockCodes.add(stock)
            }
        }
    }

    /**
     * 根据股票代码获得对应的股票信息
     *
     * @param stockCode 股票代码
     * @return 对应股票信息
     */
    fun getStockInfo(stockCode: String?): NewsStockInfo? {
        var result: NewsStockInfo? = null
        // Returns null before any reply has been parsed, for an empty code, or for a code missing
        // from the map.
        if (!TextUtils.isEmpty(stockCode) && stockInfoMap != null) {
            Log.debug(TAG, "getStockDataByStockCode() called with: stockCode = [$stockCode]")
            val info = stockInfoMap!![stockCode]
            if (info != null) {
                // Hands out the result of cloneStockInfo, not the cached entry itself.
                result = info.cloneStockInfo()
            }
        }
        return result
    }

    /**
     * 删除数据接收监听器
     *
     * @param listener 监听器
     */
    fun removeDataReceivedListener(listener: DataReceivedListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * 根据设置的股票列表请求数据
     *
     * @param frameId 当前 frameId
     */
    fun requestData(frameId: Int) {
        val params = buildRequestParams()
        // queueId is read again here, which calls getInstanceId; the value is -1 when the queue is
        // full.
        MarketRequest.sendRequestWithAck(frameId, requestId, queueId, params, true, false)
    }

    /**
     * 取消请求
     */
    fun cancelRequest() {
        val communicationService = CommunicationService.getInstance()
        if (communicationService != null) {
            // When no CommunicationService instance exists, only the queue client is removed.
            communicationService.clearPageRequests(requestId)
        }
        QueueManagement.removeClient(queueId)
    }

    /**
     * 取消请求，可选清理股票列表
     *
     * @param clearStockList 是否清理股票列表
     */
    fun refresh(clearStockList: Boolean) {
        if (clearStockList) {
            stockCodes.clear()
        }
        cancelRequest()
    }

    override fun receive(struct: StuffBaseStruct) {
        if (struct is StuffTableStruct) {
            // Each reply replaces the map wholesale. A reply with no rows sets it to null, so
            // getStockInfo returns null until the next reply.
            stockInfoMap = parseReceivedData(struct)
            for (listener in listeners) {
                listener.onDataReceived()
            }
        }
    }

    /**
     * Sending is done through requestData, so the queue's request callback does nothing.
     */
    override fun request() {
    }

    /**
     * 解析请求结果
     *
     * @param struct 请求结果
     * @return 股票数据列表
     */
    private fun parseReceivedData(struct: StuffBaseStruct?): MutableMap<String, NewsStockInfo>? {
        Log.debug(TAG, "parsingReceivedData() called with: struct = [$struct]")
        if (struct != null && struct is StuffTableStruct) {
            // A missing column is replaced by three "--" placeholders so the indexed reads below
            // still have values.
            val stockNameRow = defaultStrings(struct.getData(55))
            val stockCodeRow = defaultStrings(struct.getData(4))
            val stockChangeRow = defaultStrings(struct.getData(36018))
            val stockIncreaseRow = defaultStrings(struct.getData(36103))
            val stockZfRow = defaultStrings(struct.getData(34818))
            val stockChangeColorRow = defaultColors(struct.getDataColor(34818))
            val stockPriceRow = defaultStrings(struct.getData(10))
            val stockInfoMap = HashMap<String, NewsStockInfo>()
            try {
                var i = 0
                // The row count comes from the name column. A shorter column throws
                // IndexOutOfBoundsException, and the rows parsed before that are kept.
                val length = stockNameRow.size - 1
                while (i <= length) {
                    val stockInfo: NewsStockInfo
                    Log.info(TAG, "parseReceiveData() zdf: " + stockNameRow[i] + " : " + stockZfRow[i])
                    val zdfStringBuffer = StringBuffer()
                    val zdfStr = formatChangeRate(stockZfRow[i], zdfStringBuffer)
                    val stockChangeColor = stockChangeColorRow[i]
                    stockInfo = NewsStockInfo(stockNameRow[i], stockCodeRow[i], stockChangeRow[i], stockIncreaseRow[i], "",
                            zdfStr, stockChangeColor, i, stockPriceRow[i])
                    stockInfo.mPrice = stockPriceRow[i]
                    // Rows with the same code overwrite each other, so the last one wins.
                    stockInfoMap[stockCodeRow[i]] = stockInfo
                    i++
                }
            } catch (e: IndexOutOfBoundsException) { // 各列长度不一致时越界，保留已解析的数据
                Log.printStackTrace(e)
            }

            // Returns null instead of an empty map when no row was parsed.
            if (!stockInfoMap.isEmpty()) {
                return stockInfoMap
            }
        }
        return null

    }

    /**
     * 格式化股票涨跌
     *
     * @param changeRateJY 涨跌幅
     * @param zhangdiefuSb 用于拼接结果的缓冲区
     * @return 带正负号的涨跌幅
     */
    private fun formatChangeRate(changeRateJY: String?, zhangdiefuSb: StringBuffer): String {
        // The buffer is cleared first so text from a previous call does not carry over.
        zhangdiefuSb.setLength(0)
        if (changeRateJY != null) {
            var changeRate = changeRateJY
            try {
                // 去掉正负号
                if (changeRate!!.startsWith("+") || changeRate.startsWith("-")) {
                    zhangdiefuSb.append(changeRate.substring(1))
                } else {
                    zhangdiefuSb.append(changeRate)
                }
                // 去掉百分号
                if (changeRate.endsWith("%")) {
                    val arr = changeRate.split("%".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    changeRate = arr[0]
                }
                // 加上正负号
                val d = java.lang.Float.parseFloat(changeRate)
                // Values within 1e-7 of zero count as zero and get no sign.
                if (d > 0.0000001f) {
                    zhangdiefuSb.insert(0, "+")
                } else if (d < -0.0000001f) {
                    zhangdiefuSb.insert(0, "-")
                } else {
                    zhangdiefuSb.insert(0, "")
                }

            } catch (t: Throwable) {
                zhangdiefuSb.setLength(0)
                zhangdiefuSb.append(changeRate)
            }

        }
        return zhangdiefuSb.toString()
    }

    /**
     * Holds the single instance; the JVM initializes the object on first access of Helper.
     */
    object Helper {
        val instance = NewsStockInfoManager()
    }

    /**
     * 数据接收监听器
     */
    interface DataReceivedListener {
        /**
         * 数据接收回调
         */
        fun onDataReceived()
    }

    companion object {

        private val REQUEST_ID = 1701

        private val NEWLINE = "\n"
        private val TAG = "NewsStockInfoManager"

        val instance: NewsStockInfoManager
            get() = NewsStockInfoManager.Helper.instance

        private val queueId: Int
            get() {
                // Every read calls getInstanceId for the shared instance; a full queue is logged
                // and gives -1.
                var queueId = -1
                try {
                    queueId = QueueManagement.getInstanceId(NewsStockInfoManager.instance)
                } catch (e: QueueFullException) {
                    e.printStackTrace()
                }

                return queueId
            }

        private fun defaultStrings(input: Array<String>?): Array<String> {
            // Default of three "--" entries for a column absent from the reply.
            return (input ?: arrayOf("--", "--", "--"))
        }

        private fun defaultColors(input: IntArray?): IntArray {
            // Default of three colour entries for a colour column absent from the reply.
            return input ?: intArrayOf(-0x1, -0x1, -0x1)
        }
    }
}
