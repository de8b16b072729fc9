package com.evtanix.android.component.newfirstpage.view

import com.evtanix.request.BaseRequest

/**
 * 请求回调：一次请求只回调一次
 *
 * The focus news page waits on each request in a coroutine, so every request hands over exactly
 * one answer. As the page's request callbacks do (NewsRequestCallback): a cached copy (status -5,
 * served ahead of the network under a public-cache config) is kept, not final; the network answer
 * goes to [success]; when the network fails, the kept copy goes to [async] (异步返回被保存的数据),
 * or the failure to [onError] when nothing was kept.
 */
abstract class AbsRequestListener<T> : BaseRequest.DefaultOnPageFinishAdapter<T>() {

    private var answered = false
    private var cached = false
    private var cachedData: T? = null

    /** 异步返回被保存的数据（缓存） */
    abstract fun async(result: T, fetchBy: Int)

    abstract fun success(data: T, fetchBy: Int, immediate: Boolean)

    abstract fun onError(error: Exception?, fetchBy: Int, msg: String?)

    /** true when the listener takes the data itself: no callback follows. */
    abstract fun interceptData(data: T): Boolean

    override fun onParseFinish(result: T, originJson: String?, errorCode: Int) {
        if (answered || interceptData(result)) {
            return
        }
        if (errorCode == CODE_FROM_CACHE) {
            cached = true
            cachedData = result
            return
        }
        answered = true
        // Parsed results are handed over on the main thread (BaseRequest posts them there).
        success(result, FETCH_BY_NETWORKING, true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailed(statusCode: Int) {
        if (answered || statusCode == CODE_FROM_CACHE) {
            return
        }
        answered = true
        if (cached) {
            async(cachedData as T, FETCH_BY_PUBLIC_CACHE)
        } else {
            onError(null, FETCH_BY_NETWORKING, "status $statusCode")
        }
    }

    companion object {
        /** BaseRequest's status for a result served from the cache (RequestConfigParser.notifyIfCached). */
        private const val CODE_FROM_CACHE = -5

        const val FETCH_BY_PUBLIC_CACHE = 1
        const val FETCH_BY_NETWORKING = 2
    }
}
