/*
 * Keeps each request's call in one of two maps keyed by requestKey: runningCalls while it runs and
 * pollCalls while it waits to poll again. transitionToPollingState2 moves a finished call to
 * pollCalls and posts a delayed main-looper message whose what is the call id. When that message
 * fires, the handler moves the call back to running and executes it. addCall2 refuses a key that
 * is already running, and both remove methods clear both maps. Every read or write of the maps
 * holds lock.
 */
package com.zenvivo.b2c.android.datacenter.internal

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenvivo.b2c.android.datacenter.IndicatorRequest

/**
 * 异常场景思考：
 *      1.请求刚发，然后就改了切换技术
 *      2.请求response后，然后切换指标
 *
 */
object ReqCallManager {

    /**
     * Applied negated, as an offset of -20, to the time range of each request entering polling.
     */
    private const val TIME_OFFSET = 20
    private const val TAG = "ReqCallManager"
    private val runningCalls = LinkedHashMap<String, IndicatorCall>()
    /**
     * Insertion-ordered, so getRequestsByBasicKey lists waiting requests in the order their keys
     * were first added.
     */
    private val pollCalls = LinkedHashMap<String, IndicatorCall>()
    val lock = Any()
    private val handler: Handler =
            Handler(Looper.getMainLooper(), object : Handler.Callback {
                override fun handleMessage(msg: Message): Boolean {
                    val call = msg.obj as IndicatorCall
                    // A mismatch is consumed without running anything.
                    if (call.getCallId() != msg.what) {
                        DLog.w(TAG, "handleMessage():callId=${call.getCallId()} not match msgWhat=${msg.what}")
                        return true
                    }
                    val key = call.request().requestKey
                    val moved = synchronized(lock) {
                        // A message whose call was removed or replaced under its key finds no
                        // match and does nothing, which also covers messages left queued by
                        // removeCallByKey.
                        val current = call == pollCalls[key]
                        if (current) {
                            moveToRunning(call.request())
                        }
                        current
                    }
                    if (moved) {
                        DLog.i(TAG, "handleMessage():poll req, request=$key")
                        //取数前，做个标记
                        call.request().isInPollStatus = true
                        call.execute()
                    } else {
                        DLog.w(TAG, "handleMessage():not find the dest poll request, req=$key")
                    }
                    return true
                }
            })

    private fun moveToRunning(request: IndicatorRequest) {
        synchronized(lock) {
            val call = pollCalls.remove(request.requestKey)
            if (call != null) {
                runningCalls[request.requestKey] = call
            }
        }
    }

    /**
     * 添加请求之前，需要判断是否要添加，有可能正在运行中
     * 历史指标是不会进入pollQueue的
     * @return true 添加成功，否则不做任何处理
     */
    fun addCall2(call: IndicatorCall): Boolean {
        val key = call.request().requestKey
        synchronized(lock) {
            // An already running key returns false and changes nothing; otherwise, for non-history
            // requests, a waiting poll call of the key is dropped and its queued messages are
            // cancelled.
            return if (runningCalls[key] == null) {
                runningCalls[key] = call
                if (!call.request().isHistoryRequest) {
                    pollCalls.remove(key)?.let { it ->
                        handler.removeMessages(it.getCallId())
                        DLog.i(TAG, "addCall():request=$key added, cancel old poll request, id=${it.getCallId()}")
                    }
                }
                true
            } else {
                DLog.w(TAG, "addCall():request=$key already running")
                false
            }
        }
    }

    /**
     * 加入轮询队列
     */
    fun addPollCall(call: IndicatorCall) {
        val requestKey = call.request().requestKey
        synchronized(lock) {
            // Replaces any poll call of the key but posts no message; in this object only
            // transitionToPollingState2 schedules polls.
            pollCalls[requestKey] = call
        }
    }

    /**
     * 进行数据对齐时，需要按照同一个basicKey进行控制
     */
    fun getRequestsByBasicKey(basicKey: String): List<IndicatorRequest> {
        val requests = mutableListOf<IndicatorRequest>()
        synchronized(lock) {
            // Running calls are skipped, so DataSyncBarrier's refreshes reach only requests
            // waiting for their next poll.
            pollCalls.values.forEach {
                if (it.request().basicKey == basicKey) {
                    requests.add(it.request())
                }
            }
        }
        return requests
    }

    /**
     * 请求是否在运行队列中
     */
    fun isRunning(request: IndicatorRequest): Boolean {
        // This read happens under the lock.
        synchronized(lock) {
            return runningCalls[request.requestKey] != null
        }
    }

    /**
     * 需要从handler中也删除，否则还要再提一次
     */
    fun removeCall2(indicatorCall: IndicatorCall) {
        DLog.i(TAG, "removeCall():remove msg callId=${indicatorCall.getCallId()}")
        // removeMessages matches on what alone, so every queued message with this call id is
        // removed.
        handler.removeMessages(indicatorCall.getCallId())
        synchronized(lock) {
            val key = indicatorCall.request().requestKey
            runningCalls.remove(key)
            pollCalls.remove(key)
        }
    }

    fun removeCallByKey(requestKey: String) {
        DLog.i(TAG, "removeCall():remove requestKey=$requestKey")
        synchronized(lock) {
            runningCalls.remove(requestKey)
            pollCalls.remove(requestKey)
        }
    }

    /**
     * 1.不是历史 && 设置了轮询间隔：动态计算endTime
     * 1.1 更新时间线
     * 2 设置好之后，需要延期发起
     * 3.更新running队列
     *
     */
    fun transitionToPollingState2(request: IndicatorRequest) {
        synchronized(lock) {
            // A key that is not running is ignored; a running one leaves runningCalls either way,
            // so in the else branch the call ends up in neither map.
            val indicatorCall = runningCalls.remove(request.requestKey)
            indicatorCall?.run {
                if (request.getPollIntervalSeconds() > 0 && !request.isHistoryRequest) {
                    val callRequest = this.request()
                    // The end moves forward one interval from the passed request's end. Example:
                    // end 1000 and interval 5 give end 1005, offset -20 and a message after 5000
                    // ms.
                    callRequest.reqParam.timeRange.end = request.reqParam.timeRange.end + request.getPollIntervalSeconds()
                    callRequest.reqParam.timeRange.offset = -TIME_OFFSET
                    pollCalls[request.requestKey] = this
                    DLog.i(TAG, "transitionToPollingState():request=${this.request().requestKey}, callId=${this.getCallId()}}")
                    val msg = Message.obtain()
                    msg.obj = this
                    msg.what = this.getCallId()
                    handler.sendMessageDelayed(msg, this.request().getPollIntervalSeconds() * 1000)
                } else {
                    DLog.w(TAG, "transitionToPollingState():request=${request.requestKey}" +
                            " not need poll, because request is history=${request.isHistoryRequest}" +
                            ", pollIntervalSeconds=${request.getPollIntervalSeconds()}")
                }
            }
        }
    }
}
