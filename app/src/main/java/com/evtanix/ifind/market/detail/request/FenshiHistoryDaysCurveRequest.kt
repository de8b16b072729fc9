/*
 * Builds and sends a TCP request for multi-day intraday curve data, then passes the returned curve
 * struct to a listener. The constructor looks up a CurveConfig by the curve_type parameter.
 * requestCurve stores the end time and listener, builds the parameter text, takes a queue instance
 * id from QueueManagement and dispatches the request through MarketRequest. cancel sends a frame
 * request with that same queue id and removes this client from the queue, while receive forwards
 * curve results.
 */
package com.evtanix.ifind.market.detail.request

import android.util.Log
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.curve.CurveConfig
import com.evtanix.ifind.market.detail.curve.CurveXMLParser
import com.evtanix.ifind.market.detail.data.NetworkClientRequestFiveDays
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.request.model.TCPRequestModel

class FenshiHistoryDaysCurveRequest constructor(extMap: Map<String, *>?) : BaseTcpRequest(extMap), NetWorkClinet {

    private var requestModel: TCPRequestModel? = null
    private var queueId = -1

    var listener: IFenshiHistoryDaysReceiveListener? = null

    /**
     * 获取的截止时间点
     */
    var endTime : String? = null
    private var curveConfig: CurveConfig? = null

    /**
     * A missing curve_type falls back to -1; if no config matches, curveConfig stays null and
     * createRequestModel later returns null.
     */
    init {
        val curveType = getParam("curve_type", -1)
        val curveConfigMap = CurveXMLParser.getInstance().getConfigs()
        if (curveConfigMap != null) {
            curveConfig = curveConfigMap[curveType]
        }
    }

    override fun createRequestModel(stockInfo: EQBasicStockInfo?): TCPRequestModel? {
        if (stockInfo == null || stockInfo.mStockCode == null) {
            Log.e(TAG, "createRequestModel: stockInfo == null || stockInfo.mStockCode == null")
            return null
        }
        // Parameters are written as key=value pairs separated by CRLF, and a null endTime leaves
        // the endtime value empty.
        val param = StringBuilder()
        param.append("stockcode=")
        param.append(stockInfo.mStockCode)
        param.append("\r\nmarketid=")
        param.append(stockInfo.mMarket)
        param.append(PARAM_FSTREND)
        param.append(PARAM_LEFTDAY)
        param.append(PARAM_PINTERVAL)
        param.append(PARAM_ENDTIME)
        param.append(endTime ?: "")
        // The average and template flags are appended only when the market or fund type checks
        // pass.
        if (StockTypeAnalyse.isMarketGroupB(stockInfo.mMarket) || MarketUtil.isSpecialMarketId(stockInfo.mMarket)) {
            param.append(PARAM_AVERAGE)
        }
        if (StockMarketUtils.isFundAStock(stockInfo)) {
            param.append(PARAM_TEMPLATES)
        }

        // The config check runs after the parameter text is built, so a null config throws that
        // text away and no model is made.
        curveConfig ?: run {
            Log.e(TAG, "createRequestModel: curveConfig == null")
            return null
        }
        return createRequestModel(frameId, REQUEST_TYPE, param.toString())
    }

    override fun request() {
    }

    fun requestCurve(stockInfo: EQBasicStockInfo?, endTime:String?, listener: IFenshiHistoryDaysReceiveListener?) {
        this.endTime = endTime
        this.listener = listener
        // With a null stock info nothing is sent, but endTime and listener have already been
        // replaced.
        stockInfo?.let {
            requestModel = createRequestModel(it)
            requestModel ?: return
            try {
                queueId = QueueManagement.getInstanceId(this)
            } catch (e: QueueFullException) {
                e.printStackTrace()
                queueId = -1
            }
            // A full queue gives -1 and stops here, leaving requestModel set but not dispatched.
            if (queueId == -1) return
            requestModel!!.instanceId = queueId
            MarketRequest.dispatchRequest(requestModel)
        }
    }

    /**
     * The cancel frame goes out only when a model exists and a queue id was obtained; removal from
     * QueueManagement happens in every case.
     */
    fun cancel() {
        requestModel ?.let {
            if (queueId != -1) {
                MarketRequest.sendFrameRequest(it.frameId, REQUEST_TYPE, queueId)
            }
        }
        QueueManagement.removeClient(this)
    }

    override fun getRequestClass(): Class<*> {
        return NetworkClientRequestFiveDays::class.java
    }

    /**
     * Null results are forwarded too, so listeners must accept a null struct; other struct types
     * are ignored.
     */
    override fun receive(paramStuffBaseStruct: StuffBaseStruct?) {
        if (paramStuffBaseStruct == null || paramStuffBaseStruct is StuffCurveStruct) {
            listener?.onCurveReceived(paramStuffBaseStruct as StuffCurveStruct?)
        }
    }

    companion object {

        private const val TAG = "FenshiDaysCurveRequest"

        /**
         * 多日分时曲线的请求类型
         */
        private const val REQUEST_TYPE = 1271

        /**
         * 分时走势参数
         */
        private const val PARAM_FSTREND = "\r\nfstrend=0"

        /**
         * 天数参数
         */
        private const val PARAM_LEFTDAY = "\r\nleftday=4"

        /**
         * 截止时间
         */
        private const val PARAM_ENDTIME = "\r\nendtime="

        /**
         * 时间间隔参数
         */
        private const val PARAM_PINTERVAL = "\r\npinterval=5"

        /**
         * 均线
         */
        private const val PARAM_AVERAGE = "\r\naverage=1"

        /**
         * 模板
         */
        private const val PARAM_TEMPLATES = "\r\ntemplates=fund_a"
    }

    interface IFenshiHistoryDaysReceiveListener {
        fun onCurveReceived(stuffCurveStruct: StuffCurveStruct?)
    }
}
