/*
 * Entry point that turns an indicator request into a disposable handle and either serves the
 * request from cache or starts a network call. fetchData first checks and extends the requested
 * field ids, then asks DataCenterPresenter whether every field can be reused. If so, an
 * EmptyIndicatorCall takes the place of a real call, and a live request is registered for polling
 * and sent a notification. Otherwise the callback is registered, cached data may be notified at
 * once, and a DataApiCall is created under ReqCallManager.lock unless that request is reported as
 * running. The returned DisposeImp holds the request, the callback and whichever call was made.
 */
package com.zenvivo.b2c.android.datacenter

import com.zenvivo.b2c.android.datacenter.constdefine.TimeType
import com.zenvivo.b2c.android.datacenter.internal.DLog
import com.zenvivo.b2c.android.datacenter.internal.DataApiCall
import com.zenvivo.b2c.android.datacenter.internal.DataCallbackManager
import com.zenvivo.b2c.android.datacenter.internal.DataCenterPresenter
import com.zenvivo.b2c.android.datacenter.internal.DataProcessHandler
import com.zenvivo.b2c.android.datacenter.internal.DisposeImp
import com.zenvivo.b2c.android.datacenter.internal.EmptyIndicatorCall
import com.zenvivo.b2c.android.datacenter.internal.ReqCallManager
import kotlin.jvm.JvmStatic

class IndicatorDataFetch {

    companion object {

        private const val TAG = "IndicatorDataFetch"

        /**
         * 获取指标数据
         * 1.如果全部字段缓存都有效，则直接返回缓存结果
         * 2.缓存无效部分，从接口获取
         */
        @JvmStatic
        fun fetchData(request: IndicatorRequest, callback: IndicatorDataCallback): IDisposable {
            // 返回给调用者的对象
            val imp = DisposeImp(request, callback)

            //step1: 默认添加1号字段
            val reqParam = request.reqParam
            DLog.i(TAG, "fetchData: $reqParam")
            // The check fieldIds?.isEmpty() != false holds both for a null array and for an empty
            // one, so either case fails at once with code -1, and the caller still gets a handle
            // with no call attached.
            if (reqParam.fieldIds?.isEmpty() != false) {
                DLog.e(TAG, "fetchData: fieldIds is empty")
                callback.onError(-1, "reqParam is empty")
                return imp
            }
            // Field 1 is appended when absent, so [5, 7] becomes [5, 7, 1]. plus returns a new
            // array that is assigned back onto the caller's reqParam, which changes the request
            // object itself.
            if (reqParam.fieldIds?.contains(1) != true) {
                reqParam.fieldIds = reqParam.fieldIds?.plus(1)
            }
            val timeTypeStr = request.reqParam.timeRange.timeType
            // Minute-type time ranges also need field 10085, which is appended the same way when
            // it is missing.
            if (TimeType.isMinuteType(timeTypeStr) && reqParam.fieldIds?.contains(10085) != true) {
                reqParam.fieldIds = reqParam.fieldIds?.plus(10085)
            }
            //step2: 判断字段是否全部可用缓存
            if (DataCenterPresenter.allFieldsReusable(reqParam)) {
                // Every field can be served from cache, so no network call is made, and the empty
                // call gives the handle a call to hold.
                val emptyIndicatorCall = EmptyIndicatorCall(request)
                imp.call = emptyIndicatorCall
                // For a history request the callback is neither registered nor notified here. A
                // live request is registered, added to polling and sent a notification tagged with
                // this callback's hash code.
                if (!emptyIndicatorCall.request().isHistoryRequest) {
                    DataCallbackManager.addCallback(request, callback)
                    ReqCallManager.addPollCall(emptyIndicatorCall)
                    DataProcessHandler.sendNotifyCallback(request, callback.hashCode())
                }
                return imp
            }
            //step3: 部分可用缓存,需要请求接口
            DataCallbackManager.addCallback(request, callback)
            // When the cache already covers the request, data is notified right away without a
            // callback hash code, unlike the all-reusable path above.
            if (!DataCenterPresenter.needsRequest(request)) {
                DLog.i(TAG, "fetchData:cache enough, do notifyData")
                //所有字段缓存命中，不需要请求；直接反馈数据
                DataProcessHandler.sendNotifyCallback(request)
                // A request that polls still starts its call below, as the poll follows the call.
                if (request.isHistoryRequest || request.getPollIntervalSeconds() <= 0) {
                    // Example: a live request with a 30-second interval goes on to the call below,
                    // while a history request, or one with interval 0, ends here.
                    return imp
                }
            }
            // The running check and addCall2 run under one lock, so no other block holding
            // ReqCallManager.lock can come between them.
            synchronized(ReqCallManager.lock) {
                if (ReqCallManager.isRunning(request)) {
                    DLog.w(TAG, "fetchData: call already exists")
                    // The handle comes back without a call set, even though the callback was
                    // already registered above.
                    return imp
                }
                //从网络获取数据
                val apiCall = DataApiCall(request)
                imp.call = apiCall
                // The call runs only when addCall2 returns true, and on false the handle still
                // holds the call that was never executed.
                if (ReqCallManager.addCall2(apiCall)) {
                    apiCall.execute()
                }
            }
            return imp
        }

    }

}
