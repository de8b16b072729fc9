/*
 * Runs JavaScript in a WebView to read page-load timings and resource entries, then passes the
 * results as JSON messages to dataReceiver. collectTiming sends one type-1 message straight from
 * the timing script. collectPerformance starts two scripts whose callbacks store their results in
 * the shared PerformData and raise errorCount. upload sends a type-0 message once both results are
 * in, then resets that state. Failures become Throwables in reportError and go to errorHandler.
 */
package com.zenvivo.b2c.android.monitor

import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.annotation.MainThread
import java.net.URI
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no per-page state itself; each cycle's state lives in the PerformData passed to every
 * call.
 */
@Suppress("unused")
internal class PerformDataPacker(val dataReceiver: (data: PerformMessage) -> Unit) {
    /**
     * When null, reported errors are only logged.
     */
    var errorHandler: ((e: Throwable) -> Unit)? = null

    /**
     * Builds on the timing script's JSON, which collectPerformance stored in pageUrl. A malformed
     * result or URL throws here and is caught by upload. Example: attachElapsedTime 1000 and
     * elapsedRealtime 4500 give rt 3500 ms.
     */
    private fun packData(data: PerformData): JSONObject {
        return JSONObject(data.pageUrl).apply {
            put("error", data.errorMessages.toString())
            put("webviewURL", data.timingJson)
            put("Device", Build.VERSION.SDK_INT)
            put("http_user_agent", data.errorSummary)
            put("rt", SystemClock.elapsedRealtime() - data.attachElapsedTime)
            put("perEntries", data.resourceJson)
            put("dnsResult", data.pageState)
            // If the URL has no host, put with a null value removes the key instead of storing it.
            put("name", URI(data.timingJson).host)
        }.also { logDebug("WebPageMonitor", "packData: $it") }
    }

    /**
     * Both script callbacks call this. Whichever one raises errorCount to 2 sends the message, in
     * either order: the first goes 0→1 and returns, the second goes 1→2 and packs.
     */
    private fun upload(data: PerformData) {
        // Wait until both page scripts have reported their results
        if (data.errorCount < 2) {
            return
        }
        try {
            dataReceiver(PerformMessage(0, data.traceId, packData(data)))
        } catch (e: Exception) {
            reportError(
                2,
                "JSON pack error!"
            )
        }
        // The reset also runs after a pack failure, so the counter never stays at 2. Clearing
        // finished stops collectPerformance from running the scripts again until finished is set
        // once more.
        resetData(data)
        logDebug("WebPageMonitor", "pushLog: has finish upload perf data!")
    }

    private fun resetData(data: PerformData) {
        data.run {
            finished = false
            errorMessages.clear()
            errorCount = 0
        }
    }

    /**
     * The Throwable is only built and handed to errorHandler, never thrown; any code other than 0,
     * 1 or 2 gives a plain Exception.
     */
    fun reportError(code: Int, msg: String) {
        logDebug("WebPageMonitor", "pushFastLog: $msg")
        errorHandler?.invoke(
            when (code) {
                0 -> TooMuchInstanceException(msg)
                1 -> OutOfMemoryError(msg)
                2 -> JSONException(msg)
                else -> Exception(msg)
            }
        )
    }

    /**
     * evaluateJavascript must be called on the main thread, and its callback arrives there too.
     */
    @MainThread
    fun collectTiming(data: PerformData, view: WebView) {
        if (data.pushPerformance) {
            // Returns timing differences in milliseconds. sslTime is -1 when secureConnectionStart
            // is 0, which means no TLS handshake was recorded.
            view.evaluateJavascript("(function () {let t = window.performance.timing;const dnsTime = t.domainLookupEnd - t.domainLookupStart;const tcpTime = t.connectEnd - t.connectStart;const sslTime = t.connectEnd - t.secureConnectionStart;const ttfbTime = t.responseStart - t.requestStart;const dataTransfer = t.responseEnd - t.responseStart;const domAnalysis = t.domInteractive - t.responseEnd;const resourceLoad = t.loadEventStart - t.domContentLoadedEventEnd;const firstPackage = t.responseStart - t.domainLookupStart;const whiteScreen = t.responseEnd - t.fetchStart;const firstCanInteraction = t.domInteractive - t.fetchStart;const domReady = t.domContentLoadedEventEnd - t.fetchStart;const pageLoadComplete = t.loadEventStart - t.fetchStart;const totalLoadComplete = t.loadEventEnd - t.navigationStart;return {dnsTime: dnsTime,tcpTime: tcpTime,sslTime: t.secureConnectionStart === 0 ? -1: sslTime,ttfbTime: ttfbTime,dataTransfer: dataTransfer,domAnalysis: domAnalysis,resourceLoad: resourceLoad,firstPackage: firstPackage,whiteScreen: whiteScreen,firstCanInteraction: firstCanInteraction,domReady: domReady,pageLoadComplete: pageLoadComplete,totalLoadComplete: totalLoadComplete,};})();",
                ValueCallback<String> {
                    logDebug("WebPageMonitor", "performance: $it")
                    try {
                        // The result arrives serialized as JSON, so an object parses directly. A
                        // null result arrives as "null", fails to parse and falls into the catch.
                        JSONObject(it).apply {
                            put("webviewURL", data.timingJson)
                            put("totalTimings", data.renderTime)
                            put("name", URI(data.timingJson).host)
                            dataReceiver(PerformMessage(1, data.traceId, this))
                        }
                    } catch (e: Exception) {
                        reportError(
                            2,
                            "JSON pack error!"
                        )
                    }
                })
        }
    }

    @MainThread
    fun collectPerformance(data: PerformData, view: WebView) {
        // Stores the WebView's URL only when none is set yet; later host lookups read it.
        if (TextUtils.isEmpty(data.timingJson) && view.url != null) {
            data.timingJson = view.url ?: throw NullPointerException()
        }
        // Runs only when all three flags are set. It starts exactly two callbacks, which matches
        // the threshold of 2 in upload.
        if (data.finished && data.whiteScreen && data.sampled) {
            view.evaluateJavascript("(function () {let t = window.performance.timing;const dnsTime = t.domainLookupEnd - t.domainLookupStart;const tcpTime = t.connectEnd - t.connectStart;const sslTime = t.connectEnd - t.secureConnectionStart;const ttfbTime = t.responseStart - t.requestStart;const dataTransfer = t.responseEnd - t.responseStart;const domAnalysis = t.domInteractive - t.responseEnd;const resourceLoad = t.loadEventStart - t.domContentLoadedEventEnd;const firstPackage = t.responseStart - t.domainLookupStart;const whiteScreen = t.responseEnd - t.fetchStart;const firstCanInteraction = t.domInteractive - t.fetchStart;const domReady = t.domContentLoadedEventEnd - t.fetchStart;const pageLoadComplete = t.loadEventStart - t.fetchStart;const totalLoadComplete = t.loadEventEnd - t.navigationStart;return {dnsTime: dnsTime,tcpTime: tcpTime,sslTime: t.secureConnectionStart === 0 ? -1: sslTime,ttfbTime: ttfbTime,dataTransfer: dataTransfer,domAnalysis: domAnalysis,resourceLoad: resourceLoad,firstPackage: firstPackage,whiteScreen: whiteScreen,firstCanInteraction: firstCanInteraction,domReady: domReady,pageLoadComplete: pageLoadComplete,totalLoadComplete: totalLoadComplete,};})();",
                ValueCallback<String> {
                    logDebug("WebPageMonitor", "tryPushWhiteScreenLog: $it")
                    data.pageUrl = it
                    data.errorCount++
                    upload(data)
                })
            // Keeps only script, XHR and navigation entries, with times as two-decimal strings.
            // The array's JSON text is stored as a string, not parsed.
            view.evaluateJavascript("var networkList=[];window.performance.getEntries().forEach(function(entry){if (entry.initiatorType && (entry.initiatorType == 'script' || entry.initiatorType === 'xmlhttprequest' || entry.initiatorType === 'navigation')) {networkList.push({name: entry.name || entry.initiatorType,start_time: parseFloat(entry.startTime).toFixed(2),duration: parseFloat(entry.duration).toFixed(2),response_start: parseFloat(entry.responseStart).toFixed(2),response_end: parseFloat(entry.responseEnd).toFixed(2),request_start: parseFloat(entry.requestStart).toFixed(2),domain_start: parseFloat(entry.domainLookupStart).toFixed(2),domain_end: parseFloat(entry.domainLookupEnd).toFixed(2),connect_start: parseFloat(entry.connectStart).toFixed(2),connect_end: parseFloat(entry.connectEnd).toFixed(2),entry_type: entry.entryType,initiator_type: entry.initiatorType})}}); networkList;", ValueCallback<String> {
                data.resourceJson = it
                data.errorCount++
                upload(data)
            })
        }
    }

    /**
     * Built by reportError for code 0.
     */
    class TooMuchInstanceException(s: String) : Exception(s)
}
