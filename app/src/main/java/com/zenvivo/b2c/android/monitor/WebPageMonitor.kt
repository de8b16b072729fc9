/*
 * Detects white screens in WebViews and reports their timing and errors through a
 * PerformDataPacker. WebViews are added to and removed from a map of per-view PerformData by the
 * attach listener on the main thread. Every change reschedules one debounced check that runs on
 * the main thread 3 seconds later, picks the WebView whose visible rect is centred on screen, and
 * hands it to a background looper thread. That thread draws the view into a half-width bitmap,
 * judges whether one colour dominates, resolves the page host, then posts back to the view to
 * update its entry. recordError and recordCostTime add data to a tracked entry, and recordCostTime
 * can also trigger reporting directly.
 */
package com.zenvivo.b2c.android.monitor

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import androidx.annotation.MainThread
import java.net.InetAddress
import java.net.URL
import java.util.UUID
import kotlin.concurrent.thread

internal class WebPageMonitor
/**
 * Holds the context given by create and the packer that receives every report and error.
 */
private constructor(private val context: Context, private val dataPacker: PerformDataPacker) {

    companion object {
        private const val TAG = "WebPageMonitor"
        /**
         * Compared with the rate from isWhiteScreen, which estimates the share of the capture
         * covered by its most common colour, so it lies near the range 0 to 1.
         */
        private const val WHITE_PIXEL_RATE_THRESHOLD = 0.95
        private const val MAX_WEB_VIEW_COUNT = 10

        // 白屏检测最小间隔
        private const val CHECK_DELAY_MILLIS = 3 * 1000L
        /**
         * Minimum gap in elapsedRealtime milliseconds between recordCostTime calls for a call to
         * trigger a report.
         */
        private const val LOAD_TIME_THRESHOLD_MILLIS = 1 * 1000L


        /**
         * Stores the application context of the given context, not the context itself.
         */
        fun create(context: Context, performDataPacker: PerformDataPacker): WebPageMonitor {
            val applicationContext = context.applicationContext
            return WebPageMonitor(applicationContext, performDataPacker)
        }
    }


    /**
     * 采样率(0-1)
     */
    var probability: Double = 0.01
        set(value) {
            if (!(value <= 1) && !(value >= 0)) {
                throw IllegalArgumentException("probability must be in [0,1]")
            }
            field = value
        }

    /**
     * traceId 生成器
     */
    var generateTraceId: () -> String = { UUID.randomUUID().toString() }

    /**
     * 是否启用检测
     */
    var enabled: Boolean = true
        set(value) {
            logDebug(TAG, "Switch change: $value ")
            field = value
        }
    // Runs the debounced visibility lookup; removeCallbacksAndMessages on this Handler instance
    // clears only what was posted through it.
    private val mainHandler = Handler(Looper.getMainLooper())

    // Bound to the background looper thread started in init. It is Volatile so the main thread
    // sees the assignment, and postCheckTask does not schedule until it is set.
    @Volatile
    private lateinit var handler: Handler
    private var screenWidth = 0
    private var screenHeight = 0

    // Wall-clock time of the latest scheduling by postCheckTask; it can be read from outside but
    // is written only inside the class.
    var lastScheduleTime = System.currentTimeMillis()
        private set

    // Keyed by the view itself and insertion ordered, since mutableMapOf is a LinkedHashMap; that
    // order decides which view wins in getVisibleToUserView.
    private val performDataMap: MutableMap<WebView, PerformData> = mutableMapOf()

    init {
        //启动一个独立线程来处理计算密集型任务
        thread {
            Looper.prepare()
            handler = Looper.myLooper()?.let(::Handler) ?: throw NullPointerException()
            // Blocks this thread and serves the checkScreen tasks posted through handler.
            Looper.loop()
        }
        context.resources.initScreenSize()
    }

    // 取消白屏检测
    private fun WebView.cancelScreenCheck() {
        val startTime = SystemClock.elapsedRealtime()
        assertMainThread()
        // Removing the entry first means the rescheduled check only considers the remaining
        // WebViews.
        performDataMap.remove(this)
        postCheckTask()
        logDebug(TAG, "timeCost,cancelScreenCheck: ${SystemClock.elapsedRealtime() - startTime}")
    }

    // 开始白屏检测
    private fun WebView.commitScreenCheck() {
        val startTime = SystemClock.elapsedRealtime()
        assertMainThread()
        // Attaching an already tracked view again replaces its entry, giving it a fresh trace id
        // and a new sampling draw against probability.
        performDataMap[this] = PerformData(
            SystemClock.elapsedRealtime(),
            generateTraceId.invoke(),
            Math.random() < probability
        ).apply {
            startupTime = System.currentTimeMillis()
        }
        //如果此时webView个数超过10个则停止该监控功能
        if (performDataMap.keys.size > MAX_WEB_VIEW_COUNT) {
            enabled = false
            performDataMap.clear()
            dataPacker.reportError(
                0,
                "webViewSet`s size has outnumber $MAX_WEB_VIEW_COUNT, WebPageMonitor has stopped"
            )
        }
        // Still runs after the limit trips, but returns at once because enabled is now false.
        postCheckTask()
        logDebug(TAG, "timeCost,commitScreenCheck: ${SystemClock.elapsedRealtime() - startTime}")
    }

    var errorCallback: ((Throwable) -> Unit)?
        get() = dataPacker.errorHandler
        set(value) {
            dataPacker.errorHandler = value
        }

    /**
     * 白屏检测实现
     */
    private fun checkScreen(view: WebView, url: String?) {
        // Runs on the background handler thread, so the bitmap work and the blocking DNS lookup
        // below stay off the main thread.
        val isWhiteScreen = isWhiteScreen(view)
        var host = ""
        if (url != null) {
            host = try {
                // InetAddress.toString gives hostname/address; any failure, such as a malformed
                // URL or an unknown host, stores the exception text instead.
                InetAddress.getByName(URL(url).host).toString()
            } catch (e: Exception) {
                e.toString()
            }
        }
        // Posting to the view moves the map access back to the view's thread; if the view was
        // detached in the meantime, its entry is gone and nothing happens.
        view.post {
            logDebug(TAG, "checkScreen: " + view.url)
            val performData = performDataMap[view]
            if (performData != null) {
                performData.timingJson = view.url ?: "null"
                performData.errorSummary = view.settings.userAgentString ?: "null"
                performData.pageState = host
                // Reports only when the result differs from the stored flag, so repeated checks of
                // an unchanged page do not report again.
                if (isWhiteScreen == performData.whiteScreen) {
                    return@post
                }
                performData.finished = true
                performData.whiteScreen = isWhiteScreen
                performDataMap[view]?.let { dataPacker.collectPerformance(it, view) }
            }
        }
    }

    // 获当前取可见的 WebView
    private fun getVisibleToUserView(): WebView? {
        val startTime = SystemClock.elapsedRealtime()
        logDebug(TAG, "getVisibleToUserView: webView Set size: ${performDataMap.size}")
        var visibleWebView: WebView? = null
        var firstWebView: WebView? = null
        // 屏幕没有尺寸，可能出现异常
        if (screenHeight <= 0 || screenWidth <= 0) {
            // With no screen size, nothing is searched: the size is read again and null is
            // returned, so this round checks no view.
            context.resources.initScreenSize()
        } else {
            for (webView in performDataMap.keys) {
                // 获取 webView 在屏幕上的可见区域
                val rect = Rect()
                webView.getGlobalVisibleRect(rect)
                logDebug(
                    TAG,
                    "getVisibleToUserView: left:${rect.left}, right:${rect.right}, top:${rect.top}, bottom:${rect.bottom}"
                )
                // 兜底策略：水平方向中心点在屏幕内的 WebView
                if (screenWidth > rect.centerX() && rect.centerX() >= 1) {
                    firstWebView = webView
                }
                // 可视范围判断：中心点在屏幕内
                if (screenWidth > rect.centerX() && rect.centerX() >= 1 &&
                    screenHeight > rect.centerY() && rect.centerY() >= 1
                ) {
                    logDebug(TAG, "getVisibleToUserView: XY: ${rect.centerX()}, ${rect.centerY()}")
                    visibleWebView = webView
                }
            }
        }
        // Example: on a 1080x1920 screen, a rect of 0,2000 to 1080,3000 has its centre at
        // 540,2500, so it only qualifies as the fallback; a view centred on both axes takes
        // precedence.
        val result = visibleWebView ?: firstWebView

        logDebug(
            TAG,
            "getVisibleToUserView: url: ${result?.url}; title: ${result?.title}"
        )
        logDebug(TAG, "timeCost,getVisibleToUserView: ${SystemClock.elapsedRealtime() - startTime}")
        return result
    }

    // 非线程安全，需要保证主线程调用
    @MainThread
    fun recordError(view: WebView, errorType: String, msg: String?) {
        // Returns before the thread assertion while disabled; an untracked view is ignored through
        // the null-safe calls.
        if (!enabled) {
            return
        }
        assertMainThread()
        val performData = performDataMap[view]
        performData?.errorMessages?.add("type:$errorType||msg:$msg")
        performData?.finished = true
    }


    // 计算屏幕大小
    private fun Resources.initScreenSize() {
        val metrics = displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        logDebug(TAG, "initScreenSize: $screenWidth, $screenHeight")
    }


    private fun isWhiteScreen(view: WebView): Boolean {
        // 截图宽度取 WebView 宽度的一半，高度不超过屏幕高度
        val captureWidth = view.width / 2
        // Example: a 1080x2400 view on a screen 1920 pixels high gives a 540x1920 capture.
        val captureHeight = view.height.coerceAtMost(screenHeight)
        val startTime = SystemClock.elapsedRealtime()
        var bitmap: Bitmap? = null
        try {
            logDebug(TAG, "===============White screen check start===============")
            // A zero width or height makes createBitmap throw, which lands in the Exception
            // branch.
            bitmap = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            // 水平滚动偏移同样减半
            canvas.translate(-view.scrollX.toFloat() / 2, -view.scrollY.toFloat())
            canvas.scale(0.5f, 1f)
            view.draw(canvas)
            logDebug(TAG, "viewShot cost time: ${SystemClock.elapsedRealtime() - startTime}")
            logDebug(TAG, "viewShot picture size: ${bitmap.allocationByteCount / 1024} KB")
            val pictureSize = captureWidth * captureHeight
            logDebug(TAG, "picture spec: $captureWidth * $captureHeight = $pictureSize")

            // 统计各颜色出现的次数
            val colorMap: MutableMap<Int, Int> = mutableMapOf()
            // 降低精度，加快遍历速度
            for (i in 0 until captureWidth step 10) {
                for (j in 0 until captureHeight step 10) {
                    val color: Int = bitmap.getPixel(i, j)
                    colorMap[color] = colorMap[color]?.plus(1) ?: 1
                }
            }
            val primaryColorCount = colorMap.values.maxOrNull() ?: 0
            // 每 10×10 取一个点，乘以 100 得到主色占比
            val rate = primaryColorCount * 100.0f / pictureSize
            logDebug(TAG, "colorMap.size: ${colorMap.size}; white pixel rate: $rate")
            // 主色占比超过阈值视为白屏
            return rate > WHITE_PIXEL_RATE_THRESHOLD
        } catch (err: OutOfMemoryError) {
            // Error code 1 is out of memory and 3 is any other exception; either way execution
            // falls through and the method returns false.
            dataPacker.reportError(1, "OutOfMemoryError")
            logInfo(TAG, "OutOfMemoryError")
        } catch (e: Exception) {
            dataPacker.reportError(3, "other Exception: $e")
        } finally {
            // Frees the bitmap on every path, including after the return inside try.
            bitmap?.recycle()
            logDebug(TAG, "finally: ${SystemClock.elapsedRealtime() - startTime}")
            logDebug(TAG, "===============White screen check end===============")
        }
        return false
    }


    fun postCheckTask() {
        if (!enabled) {
            return
        }
        //确保handler已经被初始化后才可以执行。
        if (this::handler.isInitialized) {
            lastScheduleTime = System.currentTimeMillis()
            // 清理 handler 中的任务
            handler.removeCallbacksAndMessages(null)
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed({
                val visibleToUserView = getVisibleToUserView()
                // The URL is read here on the main thread and passed along, because checkScreen
                // runs on the background thread.
                val url = visibleToUserView?.url
                if (visibleToUserView != null) {
                    handler.post { checkScreen(visibleToUserView, url) }
                }
            }, CHECK_DELAY_MILLIS)
        }

    }


    class MethodCalledOnWrongThreadException(msg: String) : Exception(msg)

    @MainThread
    private fun assertMainThread() {
        /**
         * Throws rather than logs, so a wrong-thread call to commitScreenCheck, cancelScreenCheck
         * or recordError fails loudly.
         */
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw MethodCalledOnWrongThreadException("you should call this method on main thread!")
        }
    }

    // Not guarded by enabled or the thread assertion; it does nothing for an untracked view.
    fun recordCostTime(view: WebView, costTime: Long) {
        performDataMap[view]?.renderTime = costTime
        performDataMap[view]?.apply {
            val currentTime = SystemClock.elapsedRealtime()
            // 距上一次事件超过 1 秒时上报
            if (currentTime - lastEventTime > LOAD_TIME_THRESHOLD_MILLIS) {
                // Marks the entry as sampled before reporting, overriding the random draw made in
                // commitScreenCheck.
                sampled = true
                dataPacker.collectPerformance(this, view)
                dataPacker.collectTiming(this, view)
            }
            lastEventTime = SystemClock.elapsedRealtime()
        }
    }

    // Each read builds a new listener object, so a caller that later removes it must keep the
    // instance it added.
    val attachStateListener: View.OnAttachStateChangeListener
        get() = object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(view: View?) {
                // WebView 新增到视图树，更新
                if (view is WebView && enabled) {
                    view.commitScreenCheck()
                }
            }

            override fun onViewDetachedFromWindow(view: View?) {
                if (view is WebView && enabled) {
                    // WebView 从视图树移除，释放
                    view.cancelScreenCheck()
                }
            }
        }


}
