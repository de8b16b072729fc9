/*
 * Sends a login-authorisation request through the middleware queue and reports the JSON reply, or
 * a failure, to one listener. requestLogin stores the listener, sends the request under this
 * client's queue id and arms a 20-second timeout on GlobalHandler. Whichever of receive or
 * onTimeout runs first cancels the pending work and unregisters the client. Replies are decoded
 * from UTF-8 into FalconLoginBean.
 */
package com.evtanix.android.dsl.falcon.hostapis.login

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.jgb.task.SessionIdManager
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct

class FalconLoginClient : NetWorkClinet {

    data class FalconLoginData(
        val authCode: String,
        val userno: String,
    )

    data class FalconLoginBean(
        val code: Int,
        val data: FalconLoginData,
        val msg: String,
    )

    interface FalconLoginListener {
        fun onSuccess(data: FalconLoginBean)
        fun onError(msg: String?)
    }

    /**
     * Set per request, so a later requestLogin replaces it; onTimeout clears it, so a late reply
     * reaches no one.
     */
    private var listener: FalconLoginListener? = null
    private val timeoutMs = 20_000L
    private val timeoutTask = Runnable { onTimeout() }

    override fun request() = Unit

    override fun receive(struct: StuffBaseStruct) {
        // Cancelling the timer first keeps onTimeout from also reporting an error for a request
        // that did answer.
        GlobalHandler.removeCallbacks(timeoutTask)
        QueueManagement.removeClient(this)
        if (struct is StuffResourceStruct) {
            val resultData = runCatching {
                // Gson yields null for empty input, which lands in the result-is-null branch;
                // malformed JSON throws and is reported through exceptionOrNull below.
                Gson().fromJson<FalconLoginBean>(
                    String(struct.buffer, Charsets.UTF_8),
                    object : TypeToken<FalconLoginBean>() {}.type,
                )
            }
            resultData.onSuccess { data ->
                data?.let {
                    listener?.onSuccess(it)
                } ?: listener?.onError("result is null")
            }
            resultData.exceptionOrNull()?.let {
                listener?.onError(it.message)
            }
        } else {
            listener?.onError("unexpected reply")
        }
    }

    private fun onTimeout() {
        QueueManagement.removeClient(this)
        listener?.onError("time out")
        listener = null
    }

    fun requestLogin(qsId: String, callback: FalconLoginListener?) {
        // An empty qsId sends nothing and leaves the callback uncalled.
        if (TextUtils.isEmpty(qsId)) {
            return
        }
        listener = callback
        val userId = MiddlewareProxy.getUserId()
        val params =
            "host=applet\r\n" +
                "url=vb?reqtype=qscommission_user_auth&qsid=$qsId&userid=$userId&" +
                "sessionid=${SessionIdManager.getValidSessionId()}&resp=json"
        MiddlewareProxy.sendRequest(4210, 1101, QueueManagement.getInstanceId(this), params, true, true)
        GlobalHandler.postDelayed(timeoutTask, timeoutMs)
    }
}
