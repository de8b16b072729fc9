/*
 * Detects stalled page script in a WebView. Each timer tick posts a check onto the view's thread.
 * If the previous evaluateJavascript callback never returned, the check counts a stall; otherwise,
 * or below the threshold, it sends a new probe. The flags are shared between the timer thread, the
 * view's thread and the script callback, and scheduling starts in the constructor.
 */
package com.evtanix.android.monitor.web.monitor.process

import android.webkit.WebView
import com.evtanix.android.monitor.utils.HXMonitorLogger
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class WebProcessTimer(
    pantInterval: Int,
    jamThreshold: Int,
    val webViewRef: WeakReference<WebView>,
    val error: (WebView?, Long) -> Unit
) : Timer() {

    /**
     * Starts at -1 so the first tick counts as 0, and it advances on every tick, skipped ones
     * included. It gives the reported stall time: for example, pantInterval 2 with loopCount 3
     * yields 6000 ms.
     */
    private var loopCount: Int = -1
    private var jamCount: Int = 0
    private var inWebViewHandle = true
    var jsAlive = true

    init {
        val timerTask = object : TimerTask() {
            override fun run() {
                loopCount++
                HXMonitorLogger.logDebug("Monitor.Web", "timerTask start isInWebViewHandle:$inWebViewHandle")
                // A previous post that has not yet run blocks another one, so a busy view thread
                // never builds up a backlog of checks.
                if (!inWebViewHandle) return
                inWebViewHandle = false
                webViewRef.get()?.let {
                    // 切到webView所在线程检查上一次js回调是否已返回
                    it.post {
                        inWebViewHandle = true
                        if (!jsAlive) {
                            // 记录js真正没有响应的次数
                            jamCount++
                            HXMonitorLogger.logDebug(
                                "Monitor.Web",
                                "js卡死, realJamCount = $jamCount ， 阈值 ：$jamThreshold"
                            )
                            if (jamCount >= jamThreshold) {
                                HXMonitorLogger.logDebug(
                                    "Monitor.Web",
                                    "js卡死次数达到阈值,loopCount = $loopCount , realJamCount = $jamCount , 阈值 ：$jamThreshold"
                                )
                                // 回调
                                error.invoke(webViewRef.get(), loopCount * pantInterval * 1000L)
                                cancel()
                                return@post
                            }
                        }
                        jsAlive = false
                        webViewRef.get()?.evaluateJavascript("Date.now()") {
                            HXMonitorLogger.logDebug("Monitor.Web", "检测js卡死回调，date = $it")
                            jsAlive = true
                        }
                    }
                }
                HXMonitorLogger.logDebug("Monitor.Web", "timerTask end")
            }
        }
        schedule(timerTask, pantInterval * 1000L, pantInterval * 1000L)
    }

}
