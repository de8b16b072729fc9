/*
 * Keeps callbacks per requestKey and passes data and errors out to them. Registration, removal and
 * notification all run under one lock, and callbacks are invoked while it is held, so a slow
 * onData or onError delays registration and removal on other threads. The per-key lists are
 * CopyOnWriteArrayList. A key whose list was emptied by removeCallback2 stays in the map until
 * removeCallbacksByRequest removes it.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.IndicatorData
import com.zenvivo.b2c.android.datacenter.IndicatorDataCallback
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 回调调度管理器(完成数据回调通知)
 */
object DataCallbackManager {

    private const val TAG = "DataCallbackManager"

    // requestKey -> list<callback>
    private val callbacksByKey: MutableMap<String, CopyOnWriteArrayList<IndicatorDataCallback>> =
        mutableMapOf()

    private val lock = Any() // 全局锁，保证后台线程安全

    /**
     * 单个 缓存 回调
     *
     */
    fun addCallback(request: IndicatorRequest, callback: IndicatorDataCallback) {
        val requestKey = request.requestKey
        DLog.d(TAG, "addCallback: $requestKey")
        synchronized(lock) {
            val callbackList = callbacksByKey[requestKey]
            if (callbackList == null) {
                // 新建回调list
                val arr = CopyOnWriteArrayList<IndicatorDataCallback>()
                arr.add(callback)
                callbacksByKey[requestKey] = arr
                DLog.d(TAG, "addCallback: $requestKey")
            } else {
                // 回调list已存在，未包含该回调则新增
                if (!callbackList.contains(callback)) {
                    // Duplicates are found by equals, so the same callback registered twice for
                    // one key is notified only once.
                    callbackList.add(callback)
                    DLog.d(TAG, "addCallback: $requestKey, callbackSize=${callbackList.size}")
                }
            }
        }
    }

    fun hasCallbacks(request: IndicatorRequest): Boolean {
        synchronized(lock) {
            val callbackList = callbacksByKey[request.requestKey]
            // An empty list left behind by removeCallback2 counts as having no callbacks.
            return !callbackList.isNullOrEmpty()
        }
    }

    /**
     * 所有缓存的 数据更新 回调
     *
     */
    fun notifyDataChanged(
        request: IndicatorRequest,
        data: IndicatorData?,
        callbackId: Int = 0
    ) {
        DLog.d(
            TAG,
            "notifyDataChanged: requestKey" + request.requestKey +
                ", callback size=" + callbacksByKey[request.requestKey]?.size
        )
        synchronized(lock) {
            val callbackList = callbacksByKey[request.requestKey]
            callbackList?.forEach {
                // A callbackId of 0 notifies every callback; otherwise only a callback whose
                // hashCode equals the id receives the data.
                if (callbackId == 0 || callbackId == it.hashCode()) {
                    it.onData(data)
                }
            }
        }
    }

    fun notifyDataChangedByBasicKey(requestBasicKey: String, data: IndicatorData?) {
        synchronized(lock) {
            // Matching is by substring, so basic key "A" selects keys such as "A-1" and "xA", and
            // the callbacks of every matching key get the same data; this local map shadows the
            // field.
            val callbacksByKey = callbacksByKey.filterKeys {
                it.contains(requestBasicKey)
            }
            DLog.d(
                TAG,
                "notifyDataChanged: requestBasicKey" + requestBasicKey +
                    ", callback size=" + callbacksByKey.size
            )
            callbacksByKey.forEach { entry ->
                entry.value.forEach {
                    it.onData(data)
                }
            }
        }
    }

    fun notifyError(request: IndicatorRequest, errorCode: Int, errorMsg: String) {
        synchronized(lock) {
            callbacksByKey[request.requestKey]?.forEach {
                it.onError(errorCode, errorMsg)
            }
        }
    }

    /**
     * 删除已缓存的相关回调
     */
    fun removeCallbacksByRequest(request: IndicatorRequest) {
        synchronized(lock) {
            // The removed list is also cleared, so anyone still holding that list sees it empty.
            val remove = callbacksByKey.remove(request.requestKey)
            remove?.clear()
            DLog.d(TAG, "removeCallback():by request, after remove size=${callbacksByKey.size}")
        }
    }

    fun removeCallback2(request: IndicatorRequest, callback: IndicatorDataCallback): Boolean {
        synchronized(lock) {
            val result = callbacksByKey[request.requestKey]?.remove(callback)
            DLog.d(
                TAG,
                "removeCallback():by callback, requestKey=${request.requestKey}, " +
                    "after remove size=${callbacksByKey.size}"
            )
            // Returns false when the key has no list or the callback was not in it.
            return result ?: false
        }
    }
}
