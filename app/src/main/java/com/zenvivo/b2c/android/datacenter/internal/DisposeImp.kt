/*
 * Removes one callback of a request and, when none remain, clears the request's callback entry and
 * its call in ReqCallManager; getKey returns the requestKey.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.IDisposable
import com.zenvivo.b2c.android.datacenter.IndicatorDataCallback
import com.zenvivo.b2c.android.datacenter.IndicatorRequest

/**
 * 移除callback,是指移除 IndicatorDataCallback，不是一个Request
 * @param request 注册回调时传入的请求
 * @param callback 注册回调时传入的回调
 */
class DisposeImp(
        private val request: IndicatorRequest,
        private val callback: IndicatorDataCallback,
        var call: IndicatorCall? = null
) : IDisposable {

    companion object {
        private const val TAG = "DisposeImp"
    }

    override fun getKey(): String {
        return request.requestKey
    }

    override fun dispose() {
        val removeSuccess = DataCallbackManager.removeCallback2(request, callback)
        DLog.i(TAG, "dispose():key=${request.requestKey}, removeSuccess=$removeSuccess, callback=$callback")
        // The cleanup depends only on whether callbacks remain, not on whether this removal
        // succeeded.
        if (!DataCallbackManager.hasCallbacks(request)) {
            DataCallbackManager.removeCallbacksByRequest(request)
            //最后一个回调销毁后，删除对应的请求
            call?.let { it ->
                ReqCallManager.removeCall2(it)
            } ?: let {
                // Without a call, queued poll messages are not cancelled, but ReqCallManager's
                // handler ignores them once the key has left pollCalls.
                DLog.w(TAG, "dispose():indicatorCall is null, remove call by request key")
                ReqCallManager.removeCallByKey(request.requestKey)
            }
        } else {
            DLog.w(TAG, "dispose():remove callback success=$removeSuccess, but still has callback")
        }
    }
}
