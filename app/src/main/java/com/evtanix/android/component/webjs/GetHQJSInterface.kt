/*
 * Serves a web page's request for quote data. Each onEventAction call stores the WebView, makes
 * sure a main-thread Handler exists and passes the JSON message to parseMessage. parseMessage
 * either drops the pending request ("disconnect"), registers this object as a NewF10WebView's data
 * callback, or builds a line-based request and sends it through a ForwardRequestClient. Every
 * reply goes through callBackHQData, whether it comes from receive, hqDataCallBack, the timeout or
 * an error path. At most one ForwardRequestClient is kept: a new request or removal of the
 * interface first dequeues the old client and cancels its timer.
 */
package com.evtanix.android.component.webjs

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import com.google.gson.reflect.TypeToken
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.market.detail.template.newf10.NewF10WebView
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareNetworkProxy
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class GetHQJSInterface : PrinterJavaScriptInterface(), NewF10WebView.BrowserGetHQDataCallBack {
    companion object {
        private const val TAG = "getHQJSInterface"
        private const val KEY_ERROR_CODE = "errorCode"
        private const val KEY_ERROR_MSG = "errorMsg"
        /**股票列表  */
        private const val STOCK_LIST = "stocklist"
        /**市场列表  */
        private const val MARKET_LIST = "marketlist"
        /**列顺序  */
        private const val COLUMN_ORDER = "columnorder"
        /**未知类型  */
        private const val TYPE_UNKNOW = "UNKNOW"
        private const val TYPE_TEXT = "TEXT"
        private const val TYPE_TABLE = "TABLE"
        private const val TYPE_CTRL = "CTRL"// 控件类型
        private const val TYPE_RESOURCE = "RES"// 资源型数据
        private const val NEXT_ROW = "\r\n"// 换行符
        /**
         * Delay in milliseconds for the Timer in ForwardRequestClient.request, so a request
         * without a table response gets an error reply after 20 s.
         */
        private const val OUT_TIME = 20000L//网络链接超时时间

        /**
         * When getResponseJsonObj is called with needAddNewId, this column is read from TTM_ID_OLD
         * but still reported under this id.
         */
        private const val TTM_ID_NEW = "36049"//今日TTM(静)
        private const val TTM_ID_OLD = "3153"

        /**
         * Index into the struct's ext data that hqDataCallBack compares with curStockCode.
         */
        private const val STOCK_CODE_ID = 4

        /**
         * curStockCode is set only when exactly this many stocks are requested.
         */
        private const val COUNT_ONE = 1
    }
    /**
     * Set on every event; while it is null, callBackHQData drops replies.
     */
    private var browser: WebView? = null
    /**
     * Replaced on each forwarded request after the previous one is released.
     */
    private var mForwardRequestClient: ForwardRequestClient? = null
    private var mHandler: Handler? = null
    private var stockList = ArrayList<String>()
    private var marketList = ArrayList<String>()
    /**
     * All three lists are replaced wholesale on each non-disconnect message; columnOrder also
     * decides which data ids a response contains.
     */
    private var columnOrder = ArrayList<String>()
    private val mOnlineFrameids: List<String> = ArrayList()
    /**
     * Cleared at the start of each parseMessage, so a code from an earlier message cannot match
     * later pushed data.
     */
    private var curStockCode = ""
    /**
     * The three overloads do the same work; only the four-argument one skips the logging.
     */
    override fun onEventAction(webview: WebView?, onlineId: String?, callbackId: String?, handlerName: String?, message: String?) {
        super.onEventAction(webview, onlineId, callbackId, handlerName, message)
        Log.info("HXJSInterface", "protocol name: getHQ")
        Log.info("HXJSInterface", "getHQJSInterface onEventAction message=$message")
        browser = webview
        initHandler()
        handleRequestAction(message)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        Log.info("HXJSInterface", "protocol name: getHQ")
        Log.info("HXJSInterface", "getHQJSInterface onEventAction message=$message")
        browser = webview
        initHandler()
        handleRequestAction(message)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, handlerName: String?, message: String?) {
        super.onEventAction(webview, callbackId, handlerName, message)
        browser = webview
        initHandler()
        handleRequestAction(message)
    }

    /**
     * Releasing here dequeues the pending client and cancels its timer, so no timeout reply fires
     * after the interface is gone.
     */
    override fun onInterfaceRemoved() {
        super.onInterfaceRemoved()
        releaseForwardRequestClient()
    }

    /** Takes the current forwarding client out of the queue and cancels its timeout. */
    private fun releaseForwardRequestClient() {
        if (mForwardRequestClient != null) {
            QueueManagement.removeClient(mForwardRequestClient)
        }
        mForwardRequestClient?.cancelTimeoutTask()
    }

    /**
     * Both failures here reply with errorCode "-1" and method "normal", and nothing is sent.
     */
    fun handleRequestAction(message: String?) {
        if (!MiddlewareNetworkProxy.isNetworkAvailable(MiddlewareProxy.getAppContext())) {
            callBackHQData(getErrorJsonObj("normal"))
            return
        }
        if (TextUtils.isEmpty(message)) {
            Log.info(TAG, "message is empty!!")
            callBackHQData(getErrorJsonObj("normal"))
            return
        }
        parseMessage(message)
    }

    /**
     * 数据处理
     * @param struct
     */
    override fun hqDataCallBack(struct: StuffTableStruct?) {
        // A null struct produces no reply at all.
        if (struct == null) {
            return
        }
        val stockCode = struct.getExtData(STOCK_CODE_ID)
        // Pushed data is forwarded only when its ext code equals curStockCode. Data for other
        // stocks is silently ignored.
        if (stockCode is String && curStockCode == stockCode) {
            callBackHQData(getResponseJsonObj(struct, true))
        }
    }

    /**
     * 数据返回
     * @param data
     */
    internal fun callBackHQData(data: Any) {
        // The timeout runs on the Timer's own thread. Posting to the main looper keeps
        // onActionCallBack on one thread. Replies are dropped if the browser or handler is not yet
        // set.
        if (browser != null && mHandler != null) {
            mHandler!!.post { onActionCallBack(data) }
        }
    }

    /**
     * Error shape, e.g. {"method":"disconnect","errorCode":"-1"}, with no "data" key.
     */
    internal fun getErrorJsonObj(method: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("method", method)
        jsonObject.put(KEY_ERROR_CODE, "-1")
        return jsonObject
    }

    private fun getResponseJsonObj(
        struct: StuffTableStruct?,
        needAddNewId: Boolean
    ): JSONObject {
        val jsonObject: JSONObject
        // Each column id is parsed with toInt, so it must be numeric. Example: columnOrder
        // ["10","36049"] with needAddNewId reads ids 10 and 3153 and returns data
        // {"10":[...],"36049":[...]}. Columns whose data is null are omitted. An empty columnOrder
        // yields no "data" key.
        jsonObject = if (struct != null) {
            JSONObject().apply {
                put("method", "normal")
                put(KEY_ERROR_CODE, "0")
                val dataJsonObj = JSONObject()
                if (!columnOrder.isEmpty()) {
                    for (id in columnOrder) {
                        val idTemp = if (needAddNewId && id == TTM_ID_NEW) TTM_ID_OLD else id
                        val dataArray = struct.getData(idTemp.toInt())
                        val jsonArray = JSONArray()
                        if (dataArray != null) {
                            for (str in dataArray) {
                                jsonArray.put(str)
                            }
                            dataJsonObj.put(id, jsonArray)
                        }
                    }
                    put("data", dataJsonObj)
                }
            }
        } else {
            getErrorJsonObj("normal")
        }
        return jsonObject
    }

    @Suppress("DEPRECATION")
    private fun initHandler() {
        // Created once and reused by later events.
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        }
    }

    /**
     * 针对请求的内容group化
     * @param message
     */
    private fun parseMessage(message: String?) {
        curStockCode = ""
        if (!TextUtils.isEmpty(message)) {
            try {
                val jsonObject = JSONObject(message)
                val method = jsonObject.optString("method")
                // A disconnect succeeds only if a client is pending; otherwise the error reply
                // carries method "disconnect".
                if ("disconnect" == method) {
                    if (mForwardRequestClient != null) {
                        releaseForwardRequestClient()
                        val object1 = JSONObject()
                        object1.put("method", "disconnect")
                        object1.put(KEY_ERROR_CODE, "0")
                        callBackHQData(object1)
                    } else {
                        callBackHQData(getErrorJsonObj(method))
                    }
                } else {
                    val stocks = jsonObject.optString(STOCK_LIST)
                    // Each list is parsed by Gson from the string value of its key.
                    stockList = GsonUtil.fromJsonType<ArrayList<String>>(stocks, object : TypeToken<ArrayList<String?>?>() {}.type) as ArrayList<String>
                    val markets = jsonObject.optString(MARKET_LIST)
                    marketList = GsonUtil.fromJsonType<ArrayList<String>>(markets, object : TypeToken<ArrayList<String?>?>() {}.type) as ArrayList<String>
                    val columnOrders = jsonObject.optString(COLUMN_ORDER)
                    columnOrder = GsonUtil.fromJsonType<ArrayList<String>>(columnOrders, object : TypeToken<ArrayList<String?>?>() {}.type) as ArrayList<String>
                    // For a NewF10WebView, no network request is sent here; data arrives later
                    // through hqDataCallBack, filtered by curStockCode. With zero or several
                    // stocks, curStockCode stays empty.
                    if (browser is NewF10WebView) {
                        if (stockList != null && stockList.size == COUNT_ONE) {
                            curStockCode = stockList[0]
                        }
                        (browser as NewF10WebView).setBrowserGetHQDataCallBack(this)
                    } else if (stockList.size > 0 && stockList.size == marketList.size) {
                        //大于0，并且都是一一对应的情况
                        releaseForwardRequestClient()
                        // Stocks and markets pair up by index, so both lists must be non-empty and
                        // equal in length. Otherwise nothing is sent and no reply is made. The
                        // earlier client has just been released, so only this one stays queued.
                        mForwardRequestClient = ForwardRequestClient()
                        mForwardRequestClient?.pageId = 1264
                        mForwardRequestClient?.frameId = 2201
                        // Each list is joined with a trailing "|", e.g. ["600000","000001"]
                        // becomes "600000|000001|".
                        val columStr = StringBuffer()
                        for (column in columnOrder) {
                            // 分割每行的条目
                            columStr.append(column)
                            columStr.append("|")
                        }
                        val stocksStr = StringBuffer()
                        for (stock in stockList) {
                            stocksStr.append(stock)
                            stocksStr.append("|")
                        }
                        val marketStr = StringBuffer()
                        for (market in marketList) {
                            marketStr.append(market)
                            marketStr.append("|")
                        }
                        // Builds "\r\n"-separated key=value lines: columnorder, sortid=-1,
                        // newrealtime=0, rowcount (the number of stocks, e.g. 2), startrow=0,
                        // selfstockcustom=1, stocklist, marketlist and update=1.
                        val requestLine = (StringBuffer().append(COLUMN_ORDER)
                            .append("=")
                            .append(columStr)
                            .append(NEXT_ROW).append("sortid=-1")
                            .append(NEXT_ROW).append("newrealtime=0")
                            .append(NEXT_ROW).append("rowcount=").append(stockList.size)
                            .append(NEXT_ROW).append("startrow=0")
                            .append(NEXT_ROW).append("selfstockcustom=1")
                            .append(NEXT_ROW).append(STOCK_LIST)
                            .append("=")
                            .append(stocksStr)
                            .append(NEXT_ROW).append(MARKET_LIST)
                            .append("=")
                            .append(marketStr)
                            .append(NEXT_ROW).append("update=1"))
                        if (mForwardRequestClient != null) {
                            mForwardRequestClient!!.requestText = requestLine.toString()
                        }
                        // request registers the client for an instance id, sends the frame and
                        // starts the timeout.
                        mForwardRequestClient?.request()
                    }
                }
            } catch (e: JSONException) {
                // Malformed message JSON is answered with errorCode "-1".
                e.printStackTrace()
                callBackHQData(getErrorJsonObj("normal"))
            }
        }
    }

    /**
     * Each instance owns one Timer and one TimerTask. A TimerTask can be scheduled only once, so
     * request is called once per instance, and a fresh client is built for every forwarded
     * request.
     */
    inner class ForwardRequestClient : NetWorkClinet {
        var frameId = 0
        var instanceid = 0
        var requestText: String? = null
        var pageId = 0
        private var timer: Timer? = Timer()
        /**
         * On timeout, the client leaves the queue and the page gets an errorCode "-1" reply.
         */
        private var task: TimerTask? = object : TimerTask() {
            override fun run() {
                QueueManagement.removeClient(this@ForwardRequestClient)
                callBackHQData(getErrorJsonObj("normal"))
            }
        }

        /**
         * Cancels the task and the timer. Once cancelled, this timer cannot schedule again.
         */
        fun cancelTimeoutTask() {
            if (task != null) {
                task!!.cancel()
            }
            if (timer != null) {
                timer!!.cancel()
            }
            if (timer != null) {
                timer!!.purge()
            }
        }

        override fun receive(struct: StuffBaseStruct) {
            // The timeout is cancelled before any reply so it does not fire after a response. A
            // struct that is not a table still cancels it but sends no reply.
            cancelTimeoutTask()
            if (struct is StuffTableStruct) {
                // needAddNewId is false here, so every column id is read as given.
                callBackHQData(getResponseJsonObj(struct, false))
            }
        }

        override fun request() {
            // The instance id from the queue ties the response frame back to this client.
            instanceid = QueueManagement.getInstanceId(this)
            Log.debug("HXJSInterface", "requestContent:" + "request=[ frameid=" + frameId + ",pageid=" + pageId
                    + ",requestText=" + requestText + "]")
            MiddlewareProxy.sendFrameRequest(frameId, pageId, instanceid, requestText, true, false)
            // Armed only after sending; receive or releaseForwardRequestClient cancels it.
            timer?.schedule(task, OUT_TIME)
        }

    }
}
