/*
 * Keeps a bond's intraday handicap snapshot current by merging a one-off HTTP history fetch with a
 * websocket push stream. loadData subscribes to the channel, and once the subscription succeeds,
 * requestHistoryData resets state and fetches the snapshot, whose response is parsed on a single
 * worker thread. Pushes that arrive before that parse finishes are stashed in pendingData, and
 * handleResponse keeps whichever of stash and snapshot has the later timestamp. handleResponse and
 * parseRealData share lockKey, so a push is either stashed before the snapshot is merged or
 * dispatched after historyLoaded turns true. Each dispatch sends a BondFenShiHeadLineData followed
 * by the raw Data under the session id.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.handicap

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.NewBondWsManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IMultipleBondManager
import com.evtanix.ifind.market.bond.model.BondF5BusinessType
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.model.BondFenShiHeadLineData
import com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.model.TodayBrokerHandicapHistoryResponseModel
import com.evtanix.util.HexinUtils
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class BondF5TodayHandicapDataManager : NewBondWsManager(), IMultipleBondManager {

    // 历史数据返回前暂存的实时推送数据
    var pendingData: TodayBrokerHandicapHistoryResponseModel.Data? = null

    // 最近一次分发的盘口数据
    private var latestData: TodayBrokerHandicapHistoryResponseModel.Data? = null

    // 历史数据是否已加载完成
    var historyLoaded = AtomicBoolean(false)

    // 处理推送数据时使用的同步锁
    var lockKey = "lock"

    /**
     * A single thread, so history responses are parsed one at a time in the order they are queued,
     * off the OkHttp callback thread.
     */
    private val executor: ExecutorService =
        Executors.newFixedThreadPool(1) { r -> createThread(r) }

    companion object {
        private const val TAG = "BondF5TodayHandicapDataManager"
        private const val BROKER_URL_FORMAT =
            "/standardgwapi/bff/mobile_bff/bond_f5/broker_market/handicap/get_index?thsCode=%s"
        private const val CFETS_URL_FORMAT =
            "/standardgwapi/bff/mobile_bff/bond_f5/cfets/handicap/get_index?thsCode=%s"

        private fun createThread(runnable: Runnable): Thread {
            return Thread(runnable, "BondF5TodayHandicapDataManager.thread")
        }

        /**
         * Declared as an extension in the companion so it can reach the private parseRealData; any
         * object that is not PushData is ignored.
         */
        private fun BondF5TodayHandicapDataManager.handlePushData(obj: Any?) {
            synchronized(this.lockKey) {
                if (obj is PushData) {
                    this.parseRealData(obj.data)
                }
            }
        }

    }

    override fun loadData(param: BusinessParamModel?) {
        sendSubscribeRequest(getChannelId())
    }

    /**
     * The snapshot is fetched only after the subscription succeeds, so pushes that arrive while it
     * is in flight land in pendingData.
     */
    override fun onRequestSucceeded(param: BusinessParamModel?) {
        requestHistoryData()
    }

    private fun requestHistoryData() {
        // Clearing first means a stash or snapshot from an earlier load cannot be merged into this
        // one.
        resetState()

        val url = buildRequestUrl()
        OkHttpUtils.get()
            .url(url)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build(null)
            .execute(object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    // Network failures and non-2xx responses report code 3, while empty bodies and
                    // parse errors report code 4.
                    onReceiveError(
                        historyLoaded,
                        3,
                        "BondF5TodayHandicapDataManager.requestHistoryBaseRateData(): onFailure, msg = ${e.message}"
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    executor.execute { handleResponse(response, this@BondF5TodayHandicapDataManager) }
                }
            })
    }

    private fun handleResponse(response: Response, manager: BondF5TodayHandicapDataManager) {
        if (!response.isSuccessful) {
            // The body is not read on this path, so the response is closed here.
            response.close()
            manager.onReceiveError(
                historyLoaded,
                3,
                "BondF5TodayHandicapDataManager.requestHistoryHandicapData(): onFailure, code = ${response.code()}, message = ${response.message()}"
            )
            return
        }

        var body: String? = null
        try {
            body = response.body()?.string()
        } catch (e: IOException) {
            ElkLogUploadManager.logDebug(
                "AM_BOND",
                "BondF5TodayHandicapDataManager.requestHistoryHandicapData(): read response body error = ${e.message}"
            )
        }

        // A body read that threw leaves body null and ends up here, reporting code 4.
        if (body.isNullOrEmpty()) {
            manager.onReceiveError(
                historyLoaded,
                4,
                "BondF5TodayHandicapDataManager.requestHistoryHandicapData(): onFailure, response body is null."
            )
            return
        }

        try {
            val historyData = GsonUtil.getGson().fromJson(body, TodayBrokerHandicapHistoryResponseModel::class.java)
            var data = historyData.data
            synchronized(manager.lockKey) {
                // 取历史数据和推送数据时间戳更新的那个
                if (pendingData != null) {
                    val historyTimestamp = pendingData?.indexUpdateTimestamp
                    val pushTimestamp = data?.indexUpdateTimestamp
                    val historyUpdateTimestamp =
                        if (HexinUtils.isNumeric2(historyTimestamp) && historyTimestamp != null) {
                            historyTimestamp.toLong()
                        } else {
                            0L
                        }
                    val pushUpdateTimestamp =
                        if (HexinUtils.isNumeric2(pushTimestamp) && pushTimestamp != null) {
                            pushTimestamp.toLong()
                        } else {
                            0L
                        }
                    if (historyUpdateTimestamp > pushUpdateTimestamp) {
                        data = pendingData
                    }
                    // The stash is consumed whichever side wins.
                    pendingData = null
                }
                if (data != null) {
                    val headLineData = BondFenShiHeadLineData(manager.stockInfo, 56)
                    // Column set 0 is used for the broker channel and 1 for any other channel, the
                    // same choice parseRealData makes.
                    headLineData.applyColumnSet(
                        if (BondF5BusinessType.broker_handicapIndex.name == manager.getChannelId())
                            0
                        else
                            1
                    )
                    // Stored before dispatch so loadAll hands out what was last sent.
                    manager.latestData = data
                    headLineData.updateColumnValues(data)
                    // 分发盘口formatter数据
                    manager.notifyData(manager.getSessionId(), headLineData)
                    manager.notifyData(manager.getSessionId(), manager.latestData)
                }
                // Set inside the lock so a push handled afterwards sees true and is dispatched
                // instead of stashed.
                manager.historyLoaded.compareAndSet(false, true)
            }
        } catch (e: Exception) {
            // Any exception from Gson or the headline build reports code 4.
            manager.onReceiveError(
                manager.historyLoaded,
                4,
                "BondF5TodayHandicapDataManager.requestHistoryBaseRateData(): onParseError, msg = ${e.message}"
            )
        }
    }

    private fun resetState() {
        // compareAndSet(true, false) leaves the flag false whatever its previous value.
        historyLoaded.compareAndSet(true, false)
        pendingData = null
        latestData = null
    }

    private fun buildRequestUrl(): String? {
        val format =
            AppProvider.completeUrl(
                if (BondF5BusinessType.broker_handicapIndex.name == getChannelId()) {
                    BROKER_URL_FORMAT
                } else {
                    CFETS_URL_FORMAT
                }
            )

        // Returns null when completeUrl does; otherwise the stock's mHexinCode fills the %s query
        // value.
        return format?.let { String.format(it, stockInfo?.mHexinCode) }
    }

    override fun onDataReceive(data: Any?) {
        // Push handling moves off the websocket callback thread onto the shared pool.
        HexinThreadPool.execute { handlePushData(data) }
    }

    override fun onDataError(errorCode: Int, errorMsg: String?) {
        super.onDataError(errorCode, errorMsg)
    }

    private fun parseRealData(jsonData: String?) {
        if (jsonData == null) return

        try {
            val data =
                GsonUtil.fromJsonClass(jsonData, TodayBrokerHandicapHistoryResponseModel.Data::class.java)
            if (data != null) {
                // Until history is loaded the push is stashed, so handleResponse can compare its
                // timestamp with the snapshot's.
                if (isHistoryLoaded()) {
                    // 分发盘口formatter数据
                    Log.i(TAG, "分发盘口实时数据")
                    val headLineData = BondFenShiHeadLineData(stockInfo, 56)
                    headLineData.applyColumnSet(
                        if (BondF5BusinessType.broker_handicapIndex.name == getChannelId())
                            0
                        else
                            1
                    )
                    latestData = data
                    headLineData.updateColumnValues(data)
                    notifyData(getSessionId(), headLineData)
                    notifyData(getSessionId(), latestData)
                } else {
                    Log.i(TAG, "历史数据还未回来，不能直接分发实时数据，先暂存")
                    pendingData = data
                }
            }
        } catch (e: Exception) {
            // Parse failures are only logged; no error is reported and state is untouched.
            Log.i(TAG, "parseRealData error message = ${e.message}")
        }
    }

    private fun isHistoryLoaded(): Boolean {
        return historyLoaded.get()
    }

    override fun clear() {
        super.clear()
        resetState()
    }

    override fun disconnect() {
        super.disconnect()
        // After a disconnect the snapshot is fetched again, which resets historyLoaded so later
        // pushes are stashed until it is merged.
        requestHistoryData()
    }

    override fun loadAll(dataCallback: DataCallback?) {
        // Before the first snapshot is merged, the callback is not invoked at all.
        if (isHistoryLoaded()) {
            dataCallback?.onDataReceive(latestData)
        }
    }
}
