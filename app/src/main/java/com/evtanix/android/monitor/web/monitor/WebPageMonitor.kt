/*
 * Watches WebViews for white screens, load timing and renderer-process jams, and hands what it
 * finds to a PerformDataPacker. Views passed to bindView get an attach listener. Attaching a
 * WebView adds a PerformData entry to performDataMap and schedules a delayed search for a visible
 * tracked WebView. That view's http URL is checked on the monitor handler and the result is
 * written back on the view's thread. Wrapped WebViewClients feed page start, finish and load-cost
 * events into the same map, and can start a process monitor whose jam reports arrive through
 * postProcessError. The map, both handler queues and the switches are shared by all of these
 * paths.
 */
package com.evtanix.android.monitor.web.monitor

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.MainThread
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.kottlinex.isHttpUrl
import com.evtanix.android.monitor.utils.kottlinex.pickHttpUrl
import com.evtanix.android.monitor.utils.thread.HXMonitorHandler
import com.evtanix.android.monitor.web.IWebMonitor
import com.evtanix.android.monitor.web.algorithm.SegmentWhiteScreenJudge
import com.evtanix.android.monitor.web.monitor.process.WebProcessMonitor
import org.json.JSONObject
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.net.URL
import java.util.LinkedHashMap
import java.util.UUID

/**
 * webView监控，主要是白屏监控，包含页面性能监控
 */
internal class WebPageMonitor private constructor(
    private val context: Context?,
    private val dataPacker: PerformDataPacker,
    performanceSwitch: Boolean = false,
    abSwitch: Boolean = false,
    jamSwitch: Boolean = false,
    whiteScreenThreshold: Double,
    slowLoadThreshold: Int,
    checkDelay: Long,
    pantInterval: Int,
    jamCount: Int
) : IWebMonitor {
    companion object {
        private const val CLIENT_URL_PREFIX = "client://client.html?"
        private const val ACTION_URL_PREFIX = "client.html?action="
        private const val DEFAULT_WHITE_SCREEN_THRESHOLD = 0.95
        private const val DEFAULT_SLOW_LOAD_THRESHOLD = 3000
        /**
         * Once more than this many distinct WebViews are tracked, commitScreenCheck turns off
         * performance and exception monitoring for good.
         */
        private const val MAX_WEB_VIEW_COUNT = 10
        private const val DEFAULT_CHECK_DELAY: Long = 5000
        /**
         * handlePerformData reports only when more than this many milliseconds have passed since
         * the previous report's loadCompleteTime.
         */
        private const val MIN_PERFORM_INTERVAL: Long = 1000
        private const val DEFAULT_PANT_INTERVAL = 2
        private const val DEFAULT_JAM_COUNT = 2

        /**
         * The defaults here turn all three switches on, while the constructor's own defaults are
         * false. The given context is swapped for its application context.
         */
        fun create(
            context: Context?,
            performDataPacker: PerformDataPacker,
            performanceSwitch: Boolean = true,
            abSwitch: Boolean = true,
            jamSwitch: Boolean = true,
            whiteScreenThreshold: Double = DEFAULT_WHITE_SCREEN_THRESHOLD,
            slowLoadThreshold: Int = DEFAULT_SLOW_LOAD_THRESHOLD,
            checkDelay: Long = DEFAULT_CHECK_DELAY,
            pantInterval: Int = DEFAULT_PANT_INTERVAL,
            jamCount: Int = DEFAULT_JAM_COUNT
        ): WebPageMonitor {
            return WebPageMonitor(
                context?.applicationContext,
                performDataPacker,
                performanceSwitch, abSwitch,
                jamSwitch,
                whiteScreenThreshold,
                slowLoadThreshold,
                checkDelay,
                pantInterval,
                jamCount
            )
        }
    }

    /**
     * These are per-URL overrides. When one is null, the fixed whiteScreenThreshold or
     * slowLoadThreshold is used instead.
     */
    private var whiteScreenProvider: ((String) -> Double)? = null
    private var slowLoadProvider: ((String) -> Int)? = null

    // 参数
    private var performanceSwitch = performanceSwitch
    /**
     * Gates the process-monitor start in wrapWebViewClient, applyWebViewCallback, postProcessError
     * and the detach-time bindWebView call.
     */
    var jamMonitorSwitch = jamSwitch
    private var whiteScreenThreshold = whiteScreenThreshold
    private var slowLoadThreshold = slowLoadThreshold
    private var checkDelay = checkDelay
    private var pantInterval = pantInterval
    private var jamCount = jamCount
    /**
     * Gates bindView, attach and detach screen checks, reportError, release scheduling and
     * packPerformDataIfEnabled.
     */
    var exceptionSwitch = abSwitch

    // 内存数据
    var traceIdProvider: () -> String = { UUID.randomUUID().toString() }
    /**
     * Width and height stay 0 until display metrics are read. While either is 0,
     * findVisibleWebView finds nothing.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * release, cancelScreenCheck and postProcessError pass a null token to
     * removeCallbacksAndMessages, which drops every pending task on that Handler, not just one
     * view's.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var monitorHandler: Handler = HXMonitorHandler.getMonitorHandler()
    /**
     * Holds strong references to WebViews until detach removes them or the size limit clears the
     * map. Iteration follows insertion order, so findVisibleWebView keeps the last inserted
     * matching view.
     */
    private val performDataMap = LinkedHashMap<WebView, PerformData>()
    /**
     * Only a weak reference is kept. If the caller holds no other reference to the lambda, get()
     * may return null and postProcessError then skips the callback.
     */
    private var callBackRef: WeakReference<((WebView?) -> Boolean)>? = null
    private var callBackSet = false

    /**
     * May leave the size at 0 when there is no context, in which case findVisibleWebView retries
     * later.
     */
    init {
        context?.let { initScreenSize(it.resources) }
    }

    /**
     * WebView从窗口移除时调用，取消白屏检测
     */
    private fun cancelScreenCheck(view: WebView) {
        // Removing the map entry means a check already queued for this view finds no data and
        // reports nothing. Clearing both queues also cancels checks scheduled for other views.
        val startTime = SystemClock.elapsedRealtime()
        checkMainThread()
        performDataMap.remove(view)
        monitorHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        HXMonitorLogger.logDebug(
            "Monitor.Web",
            "timeCost,cancelScreenCheck: ${SystemClock.elapsedRealtime() - startTime}"
        )
    }

    @MainThread
    private fun checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw MethodCalledOnWrongThreadException("you should call this method on main thread!")
        }
    }

    private fun commitScreenCheck(view: WebView) {
        val startTime = SystemClock.elapsedRealtime()
        checkMainThread()
        // The entry is replaced with fresh data on every attach, so a re-attached view starts a
        // new trace id.
        val data = PerformData(
            attachElapsedTime = SystemClock.elapsedRealtime(),
            traceId = traceIdProvider.invoke(),
            pushPerformance = true
        )
        data.timeStamp = System.currentTimeMillis()
        performDataMap[view] = data

        // The size is tested after insertion, so the 11th distinct view trips the limit. Returning
        // here skips release, so no check is scheduled, and the now-false exceptionSwitch makes
        // later attaches do nothing.
        if (performDataMap.keys.size > MAX_WEB_VIEW_COUNT) {
            performanceSwitch = false
            exceptionSwitch = false
            performDataMap.clear()
            dataPacker.reportError(
                0,
                "webViewSet`s size has outnumber 10, WebPageMonitor has stopped"
            )
            return
        }
        // Each attach drops any pending check and starts the checkDelay countdown again, so only
        // the last attach within the delay leads to a check.
        release()
        HXMonitorLogger.logDebug(
            "Monitor.Web",
            "timeCost,commitScreenCheck: ${SystemClock.elapsedRealtime() - startTime}"
        )
    }

    /**
     * Runs on monitorHandler, so the white-screen judgement and the blocking DNS lookup happen
     * there. The map writes and the packer call are posted back to the view's thread.
     */
    private fun checkScreen(view: WebView, url: String) {
        val isWhiteScreen = isWhiteScreen(view, url)
        val ip = resolveHost(url)
        view.post {
            HXMonitorLogger.logDebug("Monitor.Web", "checkScreen: ${view.url}")
            // The entry can be gone by now if the view detached in between. In that case nothing
            // is reported.
            val data = performDataMap[view]
            if (data != null) {
                // brief 注意 onPageStart比onPageFinish回调早 需抽取域名先
                data.host = view.url.pickHttpUrl(url = data.host)
                data.requestHeader = view.settings.userAgentString ?: "null"
                data.device = ip
                data.hasPerf = true
                if (isWhiteScreen) {
                    // Only ever sets the flag to true. A clean check leaves an earlier
                    // white-screen mark in place.
                    data.whiteScreen = isWhiteScreen
                    data.errorInfo = view.url ?: ""
                }
            }

            performDataMap[view]?.let { perform ->
                dataPacker.handleWebViewReady(perform, view)
            }
        }
    }

    /**
     * Makes a blocking DNS lookup and returns InetAddress.toString, which has the form
     * "hostname/address". A null url gives an empty string. A malformed URL or an unknown host
     * yields the exception's text instead of throwing.
     */
    private fun resolveHost(url: String?): String = try {
        url?.let { InetAddress.getByName(URL(it).host).toString() } ?: ""
    } catch (e: IOException) {
        e.toString()
    } catch (e: RuntimeException) {
        e.toString()
    }

    @MainThread
    private fun findVisibleWebView(): WebView? {
        val startTime = SystemClock.elapsedRealtime()
        HXMonitorLogger.logDebug("Monitor.Web", "getVisibleToUserView: webView Set size: ${performDataMap.size}")
        var result: WebView? = null

        // A view matches when it is shown and the centre of its global visible rect has x in [1,
        // screenWidth) and y in [1, screenHeight). For example, on a 1080x2340 screen the rect
        // (0,200,1080,2340) has centre (540,1270) and matches. A rect left at zero has centre
        // (0,0) and fails.
        if (screenHeight > 0 && screenWidth > 0) {
            for (webView in performDataMap.keys) {
                if (!webView.isShown) continue
                val rect = Rect()
                webView.getGlobalVisibleRect(rect)
                HXMonitorLogger.logDebug(
                    "Monitor.Web", "getVisibleToUserView: left:${rect.left}, right:${rect.right}," +
                            " top:${rect.top}, bottom:${rect.bottom}"
                )
                if (1 <= rect.centerX() && screenWidth > rect.centerX() && 1 <= rect.centerY()
                    && screenHeight > rect.centerY()
                ) {
                    HXMonitorLogger.logDebug(
                        "Monitor.Web",
                        "getVisibleToUserView: XY: ${rect.centerX()}, ${rect.centerY()}"
                    )
                    result = webView
                }
            }
        } else {
            // With no screen size this pass returns null and only refreshes the size for the next
            // call.
            context?.let { initScreenSize(it.resources) }
        }
        HXMonitorLogger.logDebug(
            "Monitor.Web",
            "getVisibleToUserView: url: ${result?.url}; title: ${result?.title}"
        )
        HXMonitorLogger.logDebug(
            "Monitor.Web",
            "timeCost,getVisibleToUserView: ${SystemClock.elapsedRealtime() - startTime}"
        )
        return result
    }

    private fun initScreenSize(resources: Resources) {
        val displayMetrics = resources.displayMetrics
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
        HXMonitorLogger.logDebug("Monitor.Web", "initScreenSize: $screenWidth, $screenHeight")
    }

    private fun handlePerformData(data: PerformData, webView: WebView) {
        // Set before the interval test, so the data counts as pushed even when the report is
        // skipped.
        data.pushed = true

        // Example: with loadTime 4500 and the default threshold 3000, timings are sent and the
        // slow-load path also runs. Calls within 1000 ms of the last report are dropped entirely.
        if (SystemClock.elapsedRealtime() - data.loadCompleteTime > MIN_PERFORM_INTERVAL) {
            dataPacker.handleWebViewReady(data, webView)
            dataPacker.sendTimings(data)
            val threshold = slowLoadProvider?.invoke(webView.url) ?: slowLoadThreshold
            if (data.loadTime > threshold) {
                monitorHandler.post {
                    data.device = resolveHost(data.host)
                    // webView.handler is null when the view is not attached, and then the
                    // slow-load report is skipped.
                    webView.handler?.post { dataPacker.sendTimingFromWebView(data, webView) }
                }
            }
            // Updated only when a report was made, so skipped calls do not push the window
            // forward.
            data.loadCompleteTime = SystemClock.elapsedRealtime()
        }
    }

    override fun setPerformanceEnabled(enable: Boolean) {
        performanceSwitch = enable
    }

    /**
     * 包装webViewClient
     */
    override fun wrapWebViewClient(
        loadListener: WebViewClient,
        timeStatisticIdProvider: (String?) -> String?
    ): WebViewClient {
        // The process monitor starts only when jam monitoring is on, a callback has been applied
        // and the view is non-null. The callback is read from callBackRef when a jam is reported,
        // so a later applyWebViewCallback replaces it.
        val client = WebViewClientWrapper(loadListener, this, timeStatisticIdProvider) { webView ->
            if (jamMonitorSwitch && callBackSet && webView != null) {
                WebProcessMonitor.startMonitor(
                    pantInterval,
                    jamCount,
                    webView
                ) { view, processCount ->
                    callBackRef?.let { reference ->
                        postProcessError(view, processCount, reference.get())
                    }
                }
            }
        }
        return client
    }

    /**
     * 更新webView host
     */
    fun refreshUrl(webView: WebView?) {
        webView?.let { view -> performDataMap[view]?.let { it.host = view.url.pickHttpUrl(url = it.host) } }
    }

    /**
     * 记录错误信息
     */
    @MainThread
    fun reportError(
        view: WebView,
        errorType: String,
        errorCode: Int,
        url: String?,
        request: WebResourceRequest? = null
    ) {
        // The switch and URL filters come before the thread check, so early returns never throw
        // off the main thread.
        if (!exceptionSwitch) {
            return
        }
        if ((url?.contains(CLIENT_URL_PREFIX) == true)) {
            return
        }
        if ((url?.contains(ACTION_URL_PREFIX) == true)) {
            return
        }

        checkMainThread()
        // Every error type is appended to errorMessages of a tracked view. Only white_screen_error
        // also marks the data as a white screen.
        val mark = performDataMap[view]?.apply { errorMessages?.add("type:$errorType|$url") }
        val record = request?.requestHeaders?.toString()
        when (errorType) {
            "white_screen_error" -> {
                mark?.apply {
                    // webUrl receives the request headers' string form, or null when there is no
                    // request.
                    mark.webUrl = record
                    whiteScreenType = errorCode
                    whiteScreen = true
                    host = view.url.pickHttpUrl(url = host)
                    errorInfo = view.url ?: ""
                }
            }
        }
    }

    /**
     * 慢加载
     */
    override fun setNumericProvider(slowValueProvider: ((String) -> Int)?) {
        slowLoadProvider = slowValueProvider
    }

    /**
     * 计算网页性能
     */
    fun recordLoadCost(webView: WebView?, loadCost: Long, provider: (String?) -> String?) {
        webView?.let { view ->
            performDataMap[view]?.let { mark ->
                mark.loadTime = loadCost
                mark.host = view.url.pickHttpUrl(url = mark.host)
                // A zero cost sends timings straight away, bypassing the interval gate, the
                // slow-load check and the errorStack provider.
                if (0L == loadCost) {
                    dataPacker.sendTimings(mark)
                } else {
                    mark.errorStack = provider(mark.host)
                    handlePerformData(mark, view)
                }
            }
        }
    }

    override fun setDataListener(listener: ((JSONObject, String?, Int) -> Unit)?) {
        dataPacker.packCallback = listener
    }

    override fun applyWebViewCallback(webView: WebView?, callBack: (WebView?) -> Boolean) {
        if (!jamMonitorSwitch) {
            return
        }
        // Ignored while jam monitoring is off, so a callback applied then is never stored.
        callBackSet = true
        callBackRef = WeakReference(callBack)
    }

    override fun bindView(view: View?) {
        if (!exceptionSwitch) {
            HXMonitorLogger.logDebug("Monitor.Web", "addAttachStateListener->!switch && !abSwitch")
            return
        }
        // Views passed in while exceptionSwitch is off are never bound, even if the switch is
        // turned on later.
        view?.addOnAttachStateChangeListener(attachStateListener)
    }

    override fun setPageIdProvider(provider: () -> String) {
        traceIdProvider = provider
    }

    override fun setMetricProvider(thresholdProvider: ((String) -> Double)?) {
        whiteScreenProvider = thresholdProvider
    }

    override fun setAbnormalEnabled(enable: Boolean) {
        exceptionSwitch = enable
    }

    @MainThread
    fun recordPerformanceIfEnabled(data: PerformData, view: WebView) {
        if (!performanceSwitch) {
            return
        }
        // A zero or negative loadTime is reported as 1, so the example 0 becomes 1.
        data.loadTime = data.loadTime.coerceAtLeast(1L)
        data.loaded = true
        dataPacker.sendTimings(data)
    }

    override fun isWhiteScreen(webView: WebView, handle: String?): Boolean {
        val threshold = whiteScreenProvider?.invoke(handle.orEmpty()) ?: whiteScreenThreshold
        // Only the two middle segment thresholds come from the configured or per-URL value; the
        // first and last are fixed.
        val algorithm = SegmentWhiteScreenJudge(doubleArrayOf(0.8, threshold, threshold, 0.98), screenHeight, dataPacker)
        val isWhiteScreen = algorithm.isWhiteScreen(webView)
        HXMonitorLogger.logDebug("Monitor.Web", "isWhiteScreen:$isWhiteScreen url:$handle")
        if (isWhiteScreen) {
            // sampleRate is overwritten with the judge's white ratio only when the page is judged
            // white.
            performDataMap[webView]?.sampleRate = algorithm.getWhiteRatio()
        }
        return isWhiteScreen
    }

    override fun setJamEnabled(enable: Boolean) {
        jamMonitorSwitch = enable
    }

    override fun wrapClient(handler: WebViewClient): WebViewClient {
        // The id provider given here always returns null.
        return wrapWebViewClient(handler) {
            // noop
            null
        }
    }

    override fun onPageStarted(data: PerformData, webView: WebView) {
        packPerformDataIfEnabled(data, webView)
    }

    override fun onPageFinished(data: PerformData, webView: WebView) {
        recordPerformanceIfEnabled(data, webView)
    }

    @MainThread
    fun packPerformDataIfEnabled(data: PerformData, view: WebView) {
        if (!exceptionSwitch) {
            return
        }
        dataPacker.handleWebViewReady(data, view)
    }

    /**
     * Schedules a check rather than freeing resources: it clears pending tasks on both handlers,
     * then posts a delayed search if any WebView is tracked. When exceptionSwitch is off, pending
     * tasks are left untouched.
     */
    override fun release() {
        if (!exceptionSwitch) {
            return
        }
        monitorHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)

        if (performDataMap.isEmpty()) {
            HXMonitorLogger.logDebug("Monitor.Web", "postCheckTask->webViewSet.isEmpty")
            return
        }
        mainHandler.postDelayed({
            val webView = findVisibleWebView()
            val url = webView?.url
            if (!url.isHttpUrl()) {
                return@postDelayed
            }
            // Both the view and a non-empty URL are needed before the screen check is handed to
            // monitorHandler.
            if (webView != null && !url.isNullOrEmpty()) {
                monitorHandler.post { checkScreen(webView, url) }
            }
        }, checkDelay)
    }

    override fun unbindView(view: View?) {
        view?.removeOnAttachStateChangeListener(attachStateListener)
    }

    /**
     * Stops the process monitor for the view and drops the stored callback. callBackSet is reset
     * even for a null view, so applyWebViewCallback must run again before the next wrapped view
     * can start monitoring.
     */
    override fun bindWebView(webView: WebView?) {
        if (webView != null) {
            WebProcessMonitor.stopMonitor(webView)
            callBackRef?.clear()
            callBackRef = null
        }
        callBackSet = false
    }

    fun postProcessError(
        webView: WebView?,
        processCount: Long,
        reference: ((WebView?) -> Boolean)?
    ) {
        if (!jamMonitorSwitch) {
            return
        }
        // Clearing the main queue also cancels any delayed white-screen search that release had
        // scheduled.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.post {
            if (webView != null && !webView.url.isNullOrEmpty()) {
                val url = webView.url
                val ip = resolveHost(url)
                HXMonitorLogger.logDebug("Monitor.Web", "postProcessError: ${webView.url}")
                val data = PerformData(SystemClock.elapsedRealtime(), traceIdProvider.invoke(), true).apply {
                    // brief 注意 onPageStart比onPageFinish回调早 需抽取域名先
                    host = webView.url.pickHttpUrl(url = url)
                    requestHeader = webView.settings.userAgentString ?: "null"
                    device = ip
                    hasPerf = true
                    // domReadyTime carries the process count from the monitor, not a page timing.
                    domReadyTime = processCount
                }
                dataPacker.packWithWebView(data, webView)
            }
            // Runs even when the URL is empty. Its Boolean result is not used.
            reference?.invoke(webView)
        }
    }

    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
            if (v is WebView && exceptionSwitch) {
                commitScreenCheck(v)
            }
        }

        // A detached WebView may go through both cancelScreenCheck and bindWebView when both
        // switches are on.
        override fun onViewDetachedFromWindow(v: View?) {
            if (v is WebView && exceptionSwitch) {
                cancelScreenCheck(v)
            }
            if (v is WebView && jamMonitorSwitch) {
                bindWebView(v)
            }
        }
    }

    /**
     * Thrown by checkMainThread. Callers are not forced to catch it.
     */
    class MethodCalledOnWrongThreadException(message: String) : Exception(message)
}
