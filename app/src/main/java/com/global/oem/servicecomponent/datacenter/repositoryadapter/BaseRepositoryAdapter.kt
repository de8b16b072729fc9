/*
 * Shared request scheduling for the adapters. send, sendWithDelay and schedule run the subclass's
 * doRequest from one java.util.Timer, repeating at the request's loopIntervalMillis. sendDirect
 * and sendSuspend call doRequest once, without the timer. Each instance keeps at most one timer,
 * so starting a new schedule stops the previous loop. The response class names and the push
 * callback are stored here, and the subclasses read them when they build T and S results.
 */
package com.global.oem.servicecomponent.datacenter.repositoryadapter

import com.global.oem.servicecomponent.datacenter.request.BaseRequest
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse
import com.zenvivo.android.b2c.gms.log.HXGMSLog
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class BaseRepositoryAdapter<T : BaseResponse, S : BaseSubscribeResponse> : RepositoryAdapter<T, S> {

    private var subscribeCallback: ((S) -> Unit)? = null
    /**
     * One timer per adapter, replaced on each schedule and stopped by cancel.
     */
    private var timer: Timer? = null
    private var responseClassName: String? = null
    private var subscribeResponseClassName: String? = null

    override fun send(request: BaseRequest, dataCallback: ((T) -> Unit)?) {
        schedule(request, 0, dataCallback)
    }

    override fun sendDirect(request: BaseRequest, dataCallback: ((T) -> Unit)?) {
        doRequest(request, dataCallback)
    }

    override fun schedule(request: BaseRequest, delayMills: Long, dataCallback: ((T) -> Unit)?) {
        // The old timer is stopped first so a new schedule replaces the running loop instead of
        // adding a second one. A cancelled Timer cannot be reused, so a fresh instance is created
        // each time.
        timer?.cancel()
        timer = Timer()
        // Fixed-delay repetition: the first run comes after delayMills, then each run comes
        // loopIntervalMillis after the previous one. Timer.schedule throws
        // IllegalArgumentException if the period is zero or negative, and doRequest runs on the
        // timer's background thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                doRequest(request, dataCallback)
            }
        }, delayMills, request.loopIntervalMillis)
    }

    override fun cancel() {
        // This only stops future timer runs. Requests already in flight still invoke their
        // callbacks.
        timer?.cancel()
    }

    override fun sendWithDelay(request: BaseRequest, dataCallback: ((T) -> Unit)?) {
        // Example: with loopIntervalMillis 3000, the first run is at 3000 ms and then every 3000
        // ms. send would start at 0 ms.
        schedule(request, request.loopIntervalMillis, dataCallback)
    }

    override fun registerSubscribeCallback(subscribeCallback: ((S) -> Unit)?) {
        this.subscribeCallback = subscribeCallback
    }

    protected abstract fun doRequest(request: BaseRequest, dataCallback: ((T) -> Unit)?)

    /**
     * This bridges the callback into a coroutine and bypasses the timer, so cancel does not affect
     * it. The coroutine resumes with whatever T doRequest delivers, including error responses.
     */
    override suspend fun sendSuspend(request: BaseRequest): T = suspendCoroutine { cont ->
        doRequest(request) {
            try {
                // A second callback for the same continuation makes resume throw
                // IllegalStateException. It is caught and logged here instead of propagating into
                // the callback's thread.
                cont.resume(it)
            } catch (e: Exception) {
                HXGMSLog.get().e("BaseRepositoryAdapter", "sendSuspendRequest, e={}", e)
            }
        }
    }

    fun getResponseClassName() = responseClassName
    fun setResponseClassName(responseClassName: String?) {
        this.responseClassName = responseClassName
    }

    fun getSubscribeResponseClassName() = subscribeResponseClassName
    fun setSubscribeResponseClassName(subscribeResponseClassName: String?) {
        this.subscribeResponseClassName = subscribeResponseClassName
    }

    fun getSubscribeCallback() = subscribeCallback
    /**
     * Writes the same field as registerSubscribeCallback.
     */
    fun setSubscribeCallback(subscribeCallback: ((S) -> Unit)?) {
        this.subscribeCallback = subscribeCallback
    }

}
