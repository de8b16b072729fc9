/*
 * Serializes data-center work onto one background thread: the companion starts a single
 * HandlerThread and one ProcessHandler on its looper. Its send methods only pack their arguments
 * into Messages and post them. handleMessage then runs each request in posting order on that
 * thread, calling DataMergeProcessor to merge indicator data, storing reuse maps in DataCenter,
 * clearing caches, or notifying DataSyncBarrier. Because everything posted here goes through one
 * looper, those operations run one at a time.
 */
package com.zenvivo.b2c.android.datacenter.internal

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.zenvivo.b2c.android.datacenter.IndicatorData
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.internal.model.InnerIndicatorData

internal class DataProcessHandler {
    companion object {
        private const val TAG: String = "DataProcessHandler"
        /**
         * These are Message.what codes; handleMessage has no branch for any other value and
         * ignores it.
         */
        private const val TYPE_PROCESS_DATA = 1
        private const val TYPE_PROCESS_BASE_DATA = 2
        private const val TYPE_REMOVE_CACHE = 3
        private const val TYPE_NOTIFY_CALLBACK = 4
        private const val TYPE_CLEAR_ALL_CACHE = 5

        /**
         * Bundle keys shared by the send methods and handleMessage; both sides must use the same
         * key.
         */
        private const val DATA_KEY = "dataKey"
        private const val TIME_CHANGE = "timeChange"
        private const val INDICATOR_KEY = "indicatorKey"
        private const val CODE = "code"
        private const val MARKET = "market"

        private val sHandlerThread = HandlerThread("DataProcessHandler")
        private val sHandler: DataProcessHandler.ProcessHandler

        /**
         * The thread is started before its looper is read, because a HandlerThread has no looper
         * until it runs.
         */
        init {
            sHandlerThread.start()
            sHandler = DataProcessHandler.ProcessHandler(sHandlerThread.looper)
        }

        private val handler: DataProcessHandler.ProcessHandler
            get() = sHandler

        fun requestClearAll() {
            this.handler.sendEmptyMessage(TYPE_CLEAR_ALL_CACHE)
        }

        /**
         * Posts a notification that skips merging; handleMessage builds a non-incremental
         * IndicatorData from the request.
         */
        fun sendNotifyCallback(request: IndicatorRequest, callBackId: Int = 0) {
            val message = Message.obtain()
            // arg1 carries the callback id to the barrier.
            message.what = TYPE_NOTIFY_CALLBACK
            message.obj = request
            message.arg1 = callBackId
            handler.sendMessage(message)
        }

        fun sendRemoveCache(stockCode: String?, marketId: String?) {
            // A null code is dropped before posting; a null market is allowed and changes the key
            // built in handleMessage.
            if (stockCode == null) {
                return
            }
            val msg = Message.obtain()
            msg.what = TYPE_REMOVE_CACHE
            val bundle = msg.data
            bundle.putString(CODE, stockCode)
            bundle.putString(MARKET, marketId)
            handler.sendMessage(msg)
        }

        fun sendProcessData(data: InnerIndicatorData) {
            val msg = Message.obtain()
            msg.what = TYPE_PROCESS_DATA
            msg.obj = data
            handler.sendMessage(msg)
        }

        /**
         * processBaseData stores data only when it is a non-empty map, but it notifies the barrier
         * either way.
         */
        fun sendBaseData(dataKey: String, timeChange: Boolean, data: Any) {
            val msg = Message.obtain()
            msg.what = TYPE_PROCESS_BASE_DATA
            msg.obj = data
            val bundle = msg.data
            bundle.putString(DATA_KEY, dataKey)
            bundle.putBoolean(TIME_CHANGE, timeChange)
            handler.sendMessage(msg)
        }
    }

    private class ProcessHandler(looper: Looper) : Handler(looper) {
        /**
         * Compares the new reuse map with the previous one and stores it under dataKey. It then
         * sends exactly one barrier notification: a time change when timeChange is set, otherwise
         * the arrival with the reusable flag, which stays false when nothing was stored.
         */
        private fun processBaseData(dataKey: String, timeChange: Boolean, obj: Any?) {
            var reused = false
            val oldCacheData: MutableMap<Int, DoubleArray>?
            if (obj is MutableMap<*, *> && obj.isNotEmpty()) {
                oldCacheData = DataCenter.getReuseDataMap(dataKey)
                val newCacheData =
                    obj as MutableMap<Int, DoubleArray>
                reused = this.isCacheReusable(oldCacheData, newCacheData)
                DataCenter.putReuseData(dataKey, newCacheData)
            }

            if (timeChange) {
                DataSyncBarrier.notifyTimeChanged2(dataKey)
            } else {
                DataSyncBarrier.notifyReuseDataArrival(dataKey, reused)
            }
        }

        private fun isCacheReusable(
            cacheReuseData: Map<Int, DoubleArray>?,
            newCacheData: Map<Int, DoubleArray>
        ): Boolean {
            var reused = false
            // Key 1 holds the time array, matching the "1" time key used in DataMergeProcessor.
            val timeKey = 1
            val oldTimeArray = cacheReuseData?.get(timeKey)
            val newTimeArray = newCacheData[timeKey]
            if (oldTimeArray != null && newTimeArray != null) {
                // Example: an old array ending at 100 with 50 points and a new one ending at 101
                // with 51 points is reusable. A new end of 103, or fewer points, is not, and a
                // missing array on either side gives false.
                reused = newTimeArray.last() >= oldTimeArray.last()
                        && newTimeArray.size >= oldTimeArray.size
                        && newTimeArray.last() - oldTimeArray.last() <= 1
            }
            return reused
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                TYPE_PROCESS_DATA -> {
                    val data = msg.obj as? InnerIndicatorData
                    if (data != null) {
                        DLog.i(DataProcessHandler.TAG,  "handleMessage():will to process Data")
                        DataMergeProcessor.processData2(data)
                    } else {
                        DLog.e(DataProcessHandler.TAG,  "handleMessage():data is not correct type of InnerIndicatorData")
                    }
                }

                TYPE_PROCESS_BASE_DATA -> {
                    val dataKey = msg.data.getString(DATA_KEY)
                    val timeChange = msg.data.getBoolean(TIME_CHANGE)
                    DLog.i(DataProcessHandler.TAG,  "handleMessage():TYPE_PROCESS_BASE_DATA, dataKey=${dataKey}, timeChange=${timeChange}")
                    if (dataKey == null) {
                        return
                    }

                    val obj = msg.obj
                    this.processBaseData(dataKey, timeChange, obj)
                } // notify barrier

                TYPE_REMOVE_CACHE -> { // 清理复用缓存
                    val data = msg.data
                    val code = data.getString(CODE)
                    val market = data.getString(MARKET)
                    if (code == null) {
                        return
                    }
                    // The key is built from code and market: code A with market B gives "A_B_",
                    // and a null market gives "A_".
                    DataCenter.clearReuseData(code + "_" + (if (market == null) "" else "${market}_"))
                }

                TYPE_NOTIFY_CALLBACK -> {
                    // 直接通知数据到达 ，但是不需要合并数据
                    DLog.i(DataProcessHandler.TAG,  "handleMessage():TYPE_NOTIFY_CALLBACK, request=${msg.obj as? IndicatorRequest}")
                    // Returns without notifying when obj is not an IndicatorRequest.
                    val request = msg.obj as? IndicatorRequest ?: return
                    val callBackId = msg.arg1
                    val data = IndicatorData(isIncremental = false, originReq = request)
                    DataSyncBarrier.notifyData2(data, callBackId)
                }

                // Because it is queued like the other messages, this clear runs after every
                // message posted before it.
                TYPE_CLEAR_ALL_CACHE -> DataCenter.clear()
            }
        }
    }
}
