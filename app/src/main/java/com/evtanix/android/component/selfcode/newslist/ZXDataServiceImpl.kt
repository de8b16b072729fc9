/*
 * Holds the list of stocks to request and the latest received data map, and passes requests to a
 * ZXNetworkClientImpl built with this service. notifyDataReceived stores a received map and tells
 * each listener, unless notifications are stopped. Listeners then read single stocks through
 * getStockDataByStockCode. requestData and startRealDataNotify turn notifications on.
 * stopRealDataNotify and removeRequest turn them off, and removeRequest also stops the client's
 * real-time request.
 */
package com.evtanix.android.component.selfcode.newslist

import android.text.TextUtils
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.YidongStockInfo
import com.evtanix.util.Log

private const val TAG = "ZXDataService"

internal class ZXDataServiceImpl : ZXDataService {
    /**
     * When true, incoming data is neither stored nor announced to listeners.
     */
    private var mStopNotifyDataReceived = false
    private val mStocks = ArrayList<EQBasicStockInfo>()
    private val mDataReceivedListeners = ArrayList<ZXDataService.DataReceivedListener>()
    private var mZXNetWorkClient: ZXNetWorkClient? = ZXNetworkClientImpl(this)
    /**
     * Maps a stock code to its latest data; stays null until a delivery arrives while
     * notifications are on.
     */
    private var mStockData: Map<String, YidongStockInfo>? = null


    constructor() {}

    constructor(dataReceivedListener: ZXDataService.DataReceivedListener) {
        mDataReceivedListeners.add(dataReceivedListener)
    }

    override fun addDataReceivedListener(dataReceivedListener: ZXDataService.DataReceivedListener?) {
        if (dataReceivedListener != null && !mDataReceivedListeners.contains(dataReceivedListener)) {
            mDataReceivedListeners.add(dataReceivedListener)
        }
    }

    override fun addRequestStocks(stockInfos: List<EQBasicStockInfo>?) {
        // A null or empty list keeps the previous request list; any other list replaces it rather
        // than being merged into it.
        if (stockInfos != null && stockInfos.size > 0) {
            mStocks.clear()
            mStocks.addAll(stockInfos)
        }
    }

    override fun getStockDataByStockCode(stockCode: String?): EQBasicStockInfo? {
        var stockData: EQBasicStockInfo? = null
        // Returns null for an empty code, before any data has been stored, or when the code is not
        // in the map; otherwise returns the cloneStockInfo result for the entry.
        if (!TextUtils.isEmpty(stockCode) && mStockData != null) {
            Log.verbose(TAG, "ZXDataServiceImpl getStockDataByStockCode() called with: stockCode = [$stockCode]")
            val data = mStockData!![stockCode]
            if (data != null) {
                stockData = data.cloneStockInfo()
            }
        }
        return stockData
    }

    override fun notifyDataReceived(stockData: Map<String, YidongStockInfo>) {
        Log.verbose(TAG, "ZXDataServiceImpl notifyDataReceived() called with: stockData = [${stockData.size}]")
        // While notifications are stopped the map is discarded, so lookups keep answering from the
        // last accepted map.
        if (!mStopNotifyDataReceived) {
            mStockData = stockData
            for (dataReceivedListener in mDataReceivedListeners) {
                dataReceivedListener.onDataReceived()
            }
        }
    }

    override fun removeDataReceivedListener(dataReceivedListener: ZXDataService.DataReceivedListener) {
        if (mDataReceivedListeners.contains(dataReceivedListener)) {
            mDataReceivedListeners.remove(dataReceivedListener)
        }
    }

    override fun removeRequest() {
        Log.verbose(TAG, "ZXDataServiceImpl removeRequest() called")
        // 将关闭通知
        mStopNotifyDataReceived = true
        // The flag is set before the client is stopped, so data arriving in between is ignored.
        if (mZXNetWorkClient != null) {
            mZXNetWorkClient!!.stopRealDataRequest()
        }
    }

    override fun requestData() {
        Log.verbose(TAG, "ZXDataServiceImpl requestData() called")
        // Notifications are turned on before the request is sent, so the reply is not dropped.
        mStopNotifyDataReceived = false
        // Sends the current list, as last set by addRequestStocks.
        mZXNetWorkClient!!.request(mStocks)
    }

    override fun setFrameId(frameId: Int) {
        mZXNetWorkClient!!.setFrameId(frameId)
    }

    override fun setRequestType(requestType: Int) {
        mZXNetWorkClient!!.setRequestType(requestType)
    }

    override fun startRealDataNotify() {
        Log.verbose(TAG, "ZXDataServiceImpl startRealDataNotify() called")
        // Only reopens delivery; unlike requestData, it sends no new request.
        mStopNotifyDataReceived = false
    }

    override fun stopRealDataNotify() {
        Log.verbose(TAG, "ZXDataServiceImpl stopRealDataNotify() called")
        mStopNotifyDataReceived = true
    }

}
