/*
 * Subscribes to a pushed data feed and turns each pushed JSON reply into a typed result for one
 * listener. Subclasses supply the request key, the message cap and the parser. request() and
 * unsubscribe() send a text body through RequestEmitter, and the handle they send comes from
 * QueueManagement.getInstanceId(this). receive() reads the raw struct, picks the JSON string
 * stored under the request key and passes it to parseData. Every path in receive() then posts to
 * GlobalHandler, which calls either onData or onEmpty.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.request

import android.text.TextUtils
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.ITCPClient
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.session.RequestEmitter
import org.json.JSONObject

abstract class AbsDataClient<T> : ITCPClient {
    private val logTag = "AbsDataClient"
    private val actionPrefix = "action="
    private val resultKey = "result"

    /**
     * Declared as `in T`, so a listener for a supertype of T can be set. The field is read only
     * when the posted block runs, so clearing it before then drops that delivery.
     */
    private var listener: OnDataReceiveListener<in T>? = null

    /**
     * Gets the string stored under getRequestKey() in the reply. A null return makes receive()
     * call onEmpty.
     */
    abstract fun parseData(json: String): T?
    abstract fun getRequestKey(): String
    abstract fun getMaxMsgNum(): Int

    open fun getLogTag(): String {
        return logTag
    }

    override fun request() {
        val handle = QueueManagement.getInstanceId(this)
        RequestEmitter.createRealtimeBuilder()
            .setRealtime(true)
            .setRequestType(
                262144
            ).setTarget(
                6002,
                1004,
                handle,
                buildRequestBody(false)
            ).sendNow()
    }

    /**
     * Builds the subscribe or unsubscribe request text.
     */
    private fun buildRequestBody(isRequestStop: Boolean): String {
        // Lines are joined by CRLF, with no separator after the last one. For example, key "K" and
        // cap 10 give
        // "key=K\r\naction=subscribe\r\ndata_id_list=5\r\nstock_list=all\r\nmax_msg_num=10".
        val sb = StringBuffer()
        sb.append("key=").append(getRequestKey())
        sb.append("\r\n")
        if (isRequestStop) {
            sb.append(actionPrefix).append("unsubscribe")
        } else {
            sb.append(actionPrefix).append("subscribe")
        }
        sb.append("\r\n")
        // 数据ID列表
        sb.append("data_id_list=").append(5)
        sb.append("\r\n")
        // 股票列表
        sb.append("stock_list=").append("all")
        sb.append("\r\n")
        // 一次请求收到的最大数据量
        sb.append("max_msg_num=").append(getMaxMsgNum())
        return sb.toString()
    }

    /**
     * Casts the stored `in T` listener to the exact type. The cast is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun getListener(): OnDataReceiveListener<T>? {
        return listener as OnDataReceiveListener<T>?
    }

    fun setListener(listener: OnDataReceiveListener<in T>?) {
        this.listener = listener
    }

    /**
     * Sends with setNeedResponse(false). The handle is looked up before removeClient runs, and
     * removal happens only after the send.
     */
    fun unsubscribe() {
        val handle = QueueManagement.getInstanceId(this)
        RequestEmitter.createRealtimeBuilder()
            .setRealtime(true)
            .setNeedResponse(false)
            .setRequestType(
                262144
            ).setTarget(
                6002,
                1004,
                handle,
                buildRequestBody(true)
            ).sendNow()
        QueueManagement.removeClient(this)
    }

    /**
     * None of the branches calls the listener directly. All of them post to GlobalHandler, so
     * callbacks run on that handler and not on the calling thread.
     */
    override fun receive(struct: StuffBaseStruct?) {
        if (struct is StuffResourceStruct) {
            Log.info("AM_DP_BID", "${getLogTag()}_receive(): receive data")
            var result: T? = null
            val resourceStruct = struct as StuffResourceStruct
            // Only type 5 with a non-null buffer is parsed. Any other struct goes to onEmpty.
            if (resourceStruct.buffer != null && resourceStruct.type == 5) {
                val jsonStr = String(resourceStruct.buffer)
                var responseObject: JSONObject? = null
                // If the JSON is malformed, the error is logged and responseObject stays null.
                // result then stays null and the listener gets onEmpty.
                try {
                    responseObject = JSONObject(jsonStr)
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                    Log.error("AM_DP_BID", "${getLogTag()}_receive(): json exception occur,and json is : $jsonStr")
                }
                var hasResultKey = false
                if (responseObject != null) {
                    hasResultKey = responseObject.has(resultKey)
                    // A response carrying a result field is parsed only when it reports success
                    result = if (!hasResultKey) {
                        // optString returns "" when the key is missing, and the parsers shown
                        // return null for an empty string.
                        val dataJson = responseObject.optString(getRequestKey())
                        parseData(dataJson)
                    } else {
                        val resultValue = responseObject.optString(resultKey)
                        if (TextUtils.equals(resultValue, "success")) {
                            val dataJson = responseObject.optString(getRequestKey())
                            parseData(dataJson)
                        } else {
                            null
                        }
                    }
                }
                // Copies the var into a val so the posted lambda captures a fixed value.
                val finalResult: T? = result
                // Data without a result field is delivered as an append
                val isAppend = !hasResultKey
                GlobalHandler.post {
                    finalResult?.let {
                        Log.info("AM_DP_BID", "${getLogTag()}_receive(): receive data successful.")
                        listener?.onData(it, isAppend)
                    } ?: apply {
                        Log.info("AM_DP_BID", "${getLogTag()}_receive(): receive empty cause parse failed.")
                        listener?.onEmpty()
                    }
                }
            } else {
                GlobalHandler.post {
                    Log.info("AM_DP_BID", "${getLogTag()}_receive(): receive empty cause struct buffer is null or not a json format.")
                    listener?.onEmpty()
                }
            }
        } else {
            GlobalHandler.post {
                Log.info("AM_DP_BID", "${getLogTag()}_receive(): receive struct is not a StuffResourceStruct data")
                listener?.onEmpty()
            }
        }
    }

    /**
     * onEmpty covers every failure path. onData also carries the append flag that receive() works
     * out.
     */
    interface OnDataReceiveListener<T> {
        fun onEmpty()
        fun onData(data: T, append: Boolean)
    }
}
