/*
 * Requests intraday curve data for one stock through QueueManagement and MarketRequest. Each
 * received StuffCurveStruct is merged with the previous one, and the listener gets each point's
 * difference from a prior price. Setting stockInfo builds the request parameters and clears the
 * merged data. request() or requestData() then sends only when parameters exist.
 */
package com.evtanix.ifind.market.first.item.fundsline

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct

/**
 * 分时数据请求
 */
class FenshiClient(val listener:OnFenshiDataUpdateListener) :NetWorkClinet{
    private var stockParams: String? = null
    /**
     * Filled with stock code and market; stockParams stays null when either is invalid, which
     * blocks every request.
     */
    private val requestFormat = "\r\nstockcode=%s\r\nmarketcode=%s\r\nbindinstanceid=0"
    /**
     * 分时的帧id
     */
    private var frameId = 5308
    private val dataTypeId = 10
    private val requestType = 1229

    private val logTag = "FenshiClient"

    private var lastCurveData: StuffCurveStruct? = null

    /**
     * 设置股票信息
     */
    var stockInfo: EQBasicStockInfo? = null
        set(value) {
            // Dropped first so points from a previous stock are not merged into the new stock's
            // curve.
            lastCurveData = null

            stockParams = when {
                value==null -> null
                value.isStockCodeValiable && value.isMarketIdValiable ->
                    String.format(requestFormat, value.mStockCode, value.mMarket)
                else -> null
            }

            register()

            field = value
        }


    override fun request() {
        requestData()
    }

    interface OnFenshiDataUpdateListener {
        fun onFenshiDataUpdate(data:FenshiModule?)
    }

    data class FenshiModule(val zdValues:List<Float>?, val prePrice:Float)


    override fun receive(struct: StuffBaseStruct) {
        if(struct !is StuffCurveStruct) {
            Log.i(logTag, "fenshi receive struct = $struct, request = $stockParams")
            return
        }

        /**
         * Each reply is merged onto the accumulated curve; a null result ends processing without
         * notifying the listener.
         */
        lastCurveData = MarketUtil.mergeCurveFile(struct, lastCurveData)

        if(lastCurveData == null) {
            Log.i(logTag, "fenshi receive merge data = null")
            return
        }

        val prePriceObj = lastCurveData!!.getExtData(6)
        val rawData:DoubleArray?   = (lastCurveData!!.getData(dataTypeId))

        var result:FenshiModule? = null

        /**
         * If the prior price is not a Double, result stays null and the listener is still called
         * with null.
         */
        if(prePriceObj !is Double) {
            Log.i(logTag, "fenshi receive prePrices is not double")

        } else{
            // Invalid numbers are skipped, so the list can be shorter than rawData; with prior
            // price 10.0, a point of 10.3 becomes about 0.3f.
            val zdValuesList:MutableList<Float>? = if(rawData != null) ArrayList(rawData.size) else null
            rawData?.forEach {
                if (!CurveObjRobustExcept.isInvalidNumber(it)) {
                    zdValuesList?.add((it - prePriceObj).toFloat())
                }
            }
            result = FenshiModule(zdValuesList, prePriceObj.toFloat())
        }

        listener.onFenshiDataUpdate(result)
    }



    /**
     * 注册队列管理
     */
    fun register() {
        QueueManagement.getInstanceId(this)
    }


    /**
     * 请求数据
     */
    fun requestData() {
        if (stockParams != null) {
            // Both sends use the same instance id: first a buffered request, then one with
            // acknowledgement.
            val reqId = QueueManagement.getInstanceId(this)
            MarketRequest.sendBufferedRequest(frameId, requestType, reqId, stockParams)
            MarketRequest.sendRequestWithAck(frameId, requestType, reqId, stockParams, true, true)
        }
    }

    fun setFrameId(mFrameId: Int) {
        frameId = mFrameId
    }

}
