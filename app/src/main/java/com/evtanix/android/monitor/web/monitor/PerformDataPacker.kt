/*
 * Packs WebView performance data into PerformMessage objects and passes each one, together with
 * the module name, to dataReceiver. handleWebViewReady starts a white-screen check. That check
 * runs two JavaScript probes, one for page timing and one for network entries, plus a 3-second
 * watchdog. packAndSend sends the data only once both probes have reported, or once the watchdog
 * has declared the page jammed. The other entry points send separate message types:
 * packWithWebView sends type 4, sendTimings sends type 1 or 3, and sendTimingFromWebView sends
 * type 2. The errorCode, marked, hasPerf and host fields of the shared PerformData hold the
 * progress state between these calls.
 */
package com.evtanix.android.monitor.web.monitor

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.WebView

import androidx.annotation.MainThread

import com.evtanix.android.monitor.elk.ElkServiceInst
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.web.monitor.classify.ErrorClassifyInst
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.net.URI

import org.json.JSONException
import org.json.JSONObject

/**
 * packer of performance data
 */
class PerformDataPacker(
    private val module: String,
    private val dataReceiver: ((PerformMessage, String) -> Unit)?
) {
    /**
     * Bound to the main looper, so the watchdog runs on the same thread as the evaluateJavascript
     * callbacks and shares the captured jammed flag with them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Receives a JSON object, a URL and a tag: 0 while the white-screen pack is built, 2 for the
     * WebView timing message and -1 for reported errors.
     */
    var packCallback: ((JSONObject, String?, Int) -> Unit)? = null

    private var errorHandler: ((Throwable) -> Unit)? = null

    //通过js采集白屏数据和网络数据，两次回调都完成后打包上报
    private fun checkWhiteScreen(data: PerformData, view: WebView) {
        // Every method in this class opens with this guard: if PatchProxy reports the call as
        // supported, the method returns at once, or returns patch.result, and the body below is
        // skipped.
        if (PatchProxy.proxy(
                arrayOf(data, view) as Array<Any?>,
                this,
                changeQuickRedirect,
                false,
                42147,
                arrayOf(
                    PerformData::class.java,
                    WebView::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Local flag captured by the watchdog and both probe callbacks, so it holds only for this
        // one check.
        var jammed = false
        //延时检测js是否卡死
        mainHandler.postDelayed({
            //未采集到数据 报卡死
            if (data.errorCode < 2 && !data.marked) {
                // The watchdog fires only if fewer than two probes have reported and the data has
                // not been marked by resetData. For example, if only the timing probe has answered
                // (errorCode 1), the watchdog forces errorCode to 2, which lets packAndSend
                // through.
                HXMonitorLogger.logDebug("Monitor.Web", "evaluateJsToPushWhiteScreenLog js jam")
                data.errorCode = 2
                // Once the watchdog has sent the data, this flag makes any late probe callback
                // return without touching the data.
                jammed = true
                packAndSend(data)
            }
        }, 3000)
        //window.performance.timing
        view.evaluateJavascript(
            "(function () {" +
                    "let t = window.performance.timing;" +
                    "const dnsTime = t.domainLookupEnd - t.domainLookupStart;" +
                    "const tcpTime = t.connectEnd - t.connectStart;" +
                    "const sslTime = t.connectEnd - t.secureConnectionStart;" +
                    "const ttfbTime = t.responseStart - t.requestStart;" +
                    "const dataTransfer = t.responseEnd - t.responseStart;" +
                    "const domAnalysis = t.domInteractive - t.responseEnd;" +

                    "let resourceLoad = 0;" +
                    "if (t.loadEventStart > t.domContentLoadedEventEnd) {" +
                    "resourceLoad = t.loadEventStart - t.domContentLoadedEventEnd;" +
                    "}" +
                    "const firstPackage = t.responseStart - t.domainLookupStart;" +
                    "const whiteScreen = t.responseEnd - t.fetchStart;" +
                    "const firstCanInteraction = t.domInteractive - t.fetchStart;" +

                    "let domReady = 0;" +
                    "if (t.domContentLoadedEventEnd > 0 && t.fetchStart > 0) {" +
                    "domReady = t.domContentLoadedEventEnd - t.fetchStart" +
                    "}" +

                    "const pageLoadComplete = t.loadEventStart - t.fetchStart;" +
                    "let totalLoadComplete = 0;" +
                    "if (t.loadEventEnd > 0) {" +
                    "totalLoadComplete = t.loadEventEnd - t.navigationStart " +
                    "}" +

                    "return {" +
                    "dnsTime: dnsTime," +
                    "tcpTime: tcpTime," +
                    "sslTime: t.secureConnectionStart === 0 ? -1: sslTime," +
                    "ttfbTime: ttfbTime," +
                    "dataTransfer: dataTransfer," +
                    "domAnalysis: domAnalysis," +
                    "resourceLoad: resourceLoad," +
                    "firstPackage: firstPackage," +
                    "whiteScreen: whiteScreen," +
                    "firstCanInteraction: firstCanInteraction," +
                    "domReady: domReady," +
                    "pageLoadComplete: pageLoadComplete," +
                    "totalLoadComplete: totalLoadComplete," +
                    "};})();"
        ) {
            // Example, starting at errorCode 0: the timing result raises it to 1 and packAndSend
            // returns early; the network result then raises it to 2 and the data is packed.
            if (jammed) return@evaluateJavascript
            HXMonitorLogger.logDebug("Monitor.Web", "tryPushWhiteScreenLog: $it")
            // Holds the JSON text of the timing object, which buildJson parses as the base of the
            // packed object.
            data.currentUrl = it
            data.errorCode++
            packAndSend(data)
        }

        //采集网络请求耗时，保留两位小数
        view.evaluateJavascript(
            "var networkList=[];" +
                    "window.performance.getEntries().forEach(function(entry){" +
                    "if (entry.initiatorType && " +
                    "(entry.initiatorType == 'script' || entry.initiatorType === 'xmlhttprequest' || " +
                    "entry.initiatorType === 'navigation')) {" +
                    "networkList.push({" +
                    "name: entry.name || entry.initiatorType," +
                    "start_time: parseFloat(entry.startTime).toFixed(2)," +
                    "duration: parseFloat(entry.duration).toFixed(2)," +
                    "response_start: parseFloat(entry.responseStart).toFixed(2)," +
                    "response_end: parseFloat(entry.responseEnd).toFixed(2)," +
                    "request_start: parseFloat(entry.requestStart).toFixed(2)," +
                    "domain_start: parseFloat(entry.domainLookupStart).toFixed(2)," +
                    "domain_end: parseFloat(entry.domainLookupEnd).toFixed(2)," +
                    "connect_start: parseFloat(entry.connectStart).toFixed(2)," +
                    "connect_end: parseFloat(entry.connectEnd).toFixed(2)," +
                    "entry_type: entry.entryType," +
                    "initiator_type: entry.initiatorType})" +
                    "}" +
                    "}); networkList;"
        ) {
            if (jammed) return@evaluateJavascript
            // Holds the JSON text of the filtered entry array; each number in it is a two-decimal
            // string, for example a duration of 12.3 becomes "12.30". It is later stored as
            // perEntries.
            data.page = it
            data.errorCode++
            packAndSend(data)
        }
    }

    /**
     * The timing JSON kept in currentUrl becomes the base object, and fillPackData adds the
     * remaining fields to it.
     */
    private fun buildJson(data: PerformData): JSONObject {
        val patch = PatchProxy.proxy(
            arrayOf(data) as Array<Any?>,
            this, changeQuickRedirect, false, 42153,
            arrayOf(PerformData::class.java),
            JSONObject::class.java
        )
        return if (patch.isSupported)
            patch.result as JSONObject
        else {
            // A blank value yields an empty object. Text that is not a JSON object makes the
            // JSONObject constructor throw, and the caller's catch turns that into reportError
            // code 2.
            val jsonObject: JSONObject = if (data.currentUrl.isBlank()) {
                JSONObject()
            } else {
                JSONObject(data.currentUrl)
            }
            fillPackData(
                jsonObject,
                data
            )
        }
    }


    /**
     * 将白屏数据打包并发送到下游。
     * @param data 性能数据对象
     */
    @Synchronized
    private fun packAndSend(data: PerformData) {
        // Synchronized on this packer, so the watchdog and a probe callback cannot pack the same
        // data at the same time.
        if (PatchProxy.proxy(
                arrayOf(data) as Array<Any?>,
                this,
                changeQuickRedirect,
                false,
                42150,
                arrayOf(PerformData::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        //未搜集到白屏数据
        if (data.errorCode < 2) return

        val message: PerformMessage
        try {
            // Type 0 marks the white-screen message. Any exception from buildJson, including a
            // malformed host URI, skips the receiver call.
            message = PerformMessage(
                type = 0,
                id = data.traceId,
                msg = buildJson(data)
            )
            dataReceiver?.invoke(message, module)
        } catch (e: Exception) {
            reportError(
                2,
                "JSON pack error!" + e.message
            )
        }
        // Reset runs whether or not the pack succeeded. Its errorCode of 0 and marked of true
        // stop a later callback or the watchdog from sending the same data again.
        resetData(data)
    }


    /**
     * Adds device, timing and error fields to the parsed timing object and returns that same
     * object.
     */
    private fun fillPackData(jsonObject: JSONObject, data: PerformData): JSONObject {
        val patch = PatchProxy.proxy(
            arrayOf(
                jsonObject,
                data
            ) as Array<Any?>,
            this, changeQuickRedirect, false, 42154,
            arrayOf(
                JSONObject::class.java,
                PerformData::class.java
            ),
            JSONObject::class.java
        )
        return if (patch.isSupported)
            patch.result as JSONObject
        else {
            // Classification runs before any field below is added, so the classifier sees only the
            // parsed timing fields, along with the data itself.
            jsonObject.put("whiteScreenType", ErrorClassifyInst.classify(jsonObject, data))
            jsonObject.put("error", data.errorMessages.toString())
            jsonObject.put("webviewURL", data.host)
            jsonObject.put("currentURL", data.errorInfo ?: "")
            jsonObject.put("errorCode", data.whiteScreenType)
            jsonObject.put("device", Build.VERSION.SDK_INT)
            jsonObject.put("http_user_agent", data.requestHeader)
            // Milliseconds since attachElapsedTime; for example, 12500 minus 10000 gives 2500.
            jsonObject.put(
                "rt",
                SystemClock.elapsedRealtime() - data.attachElapsedTime
            )
            jsonObject.put("perEntries", data.page)
            jsonObject.put("dnsResult", data.device)
            // Throws URISyntaxException if host is not a valid URI, which aborts the whole pack.
            jsonObject.put("host", URI(data.host).host)
            jsonObject.put("rate", data.sampleRate)
            data.webUrl?.let {
                jsonObject.put("requestHeader", it)
            }
            jsonObject.put("js_detect_time", data.domReadyTime)
            // The callback runs before extData is attached, so it can add to performanceJson
            // first.
            packCallback?.invoke(data.performanceJson, data.host, 0)
            jsonObject.put("extData", data.performanceJson)
            HXMonitorLogger.logDebug("Monitor.Web", "packData putData: $jsonObject")
            jsonObject
        }
    }


    /**
     * Leaves the data ready for another cycle: no pending performance flag, an empty error list
     * and a zeroed counter.
     */
    private fun resetData(data: PerformData) {
        if (PatchProxy.proxy(
                arrayOf(data) as Array<Any?>,
                this,
                changeQuickRedirect,
                false,
                42152,
                arrayOf(PerformData::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // While hasPerf is false, handleWebViewReady will not start another white-screen check.
        data.hasPerf = false
        data.pushed = false
        data.errorMessages = java.util.ArrayList()
        data.errorCode = 0
        data.marked = true
    }

    /**
     * Turns an error code into a Throwable for errorHandler, then reports the message through
     * packCallback and the ELK event log.
     */
    fun reportError(code: Int, msg: String, traceId: String? = null, url: String? = null) {
        if (PatchProxy.proxy(
                arrayOf(code, msg, traceId, url) as Array<Any?>,
                this,
                changeQuickRedirect,
                false,
                42145,
                arrayOf(
                    Integer.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Maps 0 to TooMuchInstanceException, 1 to OutOfMemoryError and 2 to JSONException; any
        // other code becomes a plain Exception.
        val exception: Throwable = when (code) {
            0 -> TooMuchInstanceException(msg)
            1 -> OutOfMemoryError(msg)
            2 -> JSONException(msg)
            else -> Exception(msg)
        }

        errorHandler?.invoke(exception)

        // The error object carries only traceId, and only when one is given. A failure to add it
        // is logged, and the report still goes out.
        val error = JSONObject().apply {
            if (traceId != null) {
                try {
                    put("traceId", traceId)
                } catch (e: JSONException) {
                    HXMonitorLogger.logErrorWithStack("Monitor.Web", e, e.message)
                }
            }
        }

        // Tag -1 tells packCallback that this object is an error report and not performance data.
        packCallback?.invoke(error, url, -1)
        ElkServiceInst.logEvent("ERROR", "Monitor.Web", msg, error)
    }

    /**
     * 将WebView相关的白屏数据打包发送
     * @param data 白屏数据
     * @param view webview
     */
    @MainThread
    fun packWithWebView(data: PerformData, view: WebView) {
        if (PatchProxy.proxy(
                arrayOf(data, view) as Array<Any?>,
                this,
                changeQuickRedirect,
                false,
                42151,
                arrayOf(PerformData::class.java, WebView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Falls back to the WebView's current URL when no host was set, because fillPackData reads
        // host for webviewURL and for the URI host.
        if (TextUtils.isEmpty(data.host) && view.url != null) {
            data.host = view.url!!
        }
        val message: PerformMessage
        try {
            // Type 4 is sent regardless of errorCode, and the data is not reset afterwards, unlike
            // packAndSend.
            message = PerformMessage(
                4,
                data.traceId,
                buildJson(data)
            )
            dataReceiver?.invoke(message, module)
        } catch (e: Exception) {
            reportError(
                2,
                "JSON pack Jam error!"
            )
        }
    }

    /**
     * The exception that reportError creates for code 0.
     */
    class TooMuchInstanceException(msg: String) : Exception(msg)
    /**
     * webview加载耗时
     * @param data 白屏数据
     */
    @MainThread
    fun sendTimings(data: PerformData) {
        if (PatchProxy.proxy(
                arrayOf(data) as Array<Any?>,
                this,
                changeQuickRedirect,
                false,
                42149,
                arrayOf(PerformData::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //部分页面不需要调用性能数据
        if (!data.pushPerformance) {
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("webviewURL", data.host)
        jsonObject.put("totalTimings", data.loadTime)
        jsonObject.put("page", data.errorStack)
        /**
         * A loadTime of 0 sends type 3, and any other value sends type 1.
         */
        val type = if (data.loadTime == 0L) {
            3
        } else {
            1
        }
        dataReceiver?.invoke(PerformMessage(type, data.traceId, jsonObject), module)
        /**
         * A loaded page with a positive loadTime sends the same object a second time as type 3.
         * For example, loadTime 1200 with loaded true sends a type 1 message and then a type 3
         * message; with loaded false it sends only the type 1 message.
         */
        if (data.loaded && data.loadTime > 0) {
            dataReceiver?.invoke(
                PerformMessage(
                    3,
                    data.traceId,
                    jsonObject
                ), module
            )
        }
    }

    /**
     * webview耗时相关信息
     * @param data 白屏数据
     * @param view webview
     */
    @MainThread
    fun sendTimingFromWebView(data: PerformData, view: WebView) {
        if (PatchProxy.proxy(
                arrayOf(data, view) as Array<Any?>,
                this,
                changeQuickRedirect,
                false,
                42148,
                arrayOf(PerformData::class.java, WebView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //window.performance.timing PERFORM_DATA
        view.evaluateJavascript(
            "(function () {" +
                    "let t = window.performance.timing;" +
                    "const dnsTime = t.domainLookupEnd - t.domainLookupStart;" +
                    "const tcpTime = t.connectEnd - t.connectStart;" +
                    "const sslTime = t.connectEnd - t.secureConnectionStart;" +
                    "const ttfbTime = t.responseStart - t.requestStart;" +
                    "const dataTransfer = t.responseEnd - t.responseStart;" +
                    "const domAnalysis = t.domInteractive - t.responseEnd;" +

                    "let resourceLoad = 0;" +
                    "if (t.loadEventStart > t.domContentLoadedEventEnd) {" +
                    "resourceLoad = t.loadEventStart - t.domContentLoadedEventEnd;" +
                    "}" +
                    "const firstPackage = t.responseStart - t.domainLookupStart;" +
                    "const whiteScreen = t.responseEnd - t.fetchStart;" +
                    "const firstCanInteraction = t.domInteractive - t.fetchStart;" +

                    "let domReady = 0;" +
                    "if (t.domContentLoadedEventEnd > 0 && t.fetchStart > 0) {" +
                    "domReady = t.domContentLoadedEventEnd - t.fetchStart" +
                    "}" +

                    "const pageLoadComplete = t.loadEventStart - t.fetchStart;" +
                    "let totalLoadComplete = 0;" +
                    "if (t.loadEventEnd > 0) {" +
                    "totalLoadComplete = t.loadEventEnd - t.navigationStart " +
                    "}" +

                    "return {" +
                    "dnsTime: dnsTime," +
                    "tcpTime: tcpTime," +
                    "sslTime: t.secureConnectionStart === 0 ? -1: sslTime," +
                    "ttfbTime: ttfbTime," +
                    "dataTransfer: dataTransfer," +
                    "domAnalysis: domAnalysis," +
                    "resourceLoad: resourceLoad," +
                    "firstPackage: firstPackage," +
                    "whiteScreen: whiteScreen," +
                    "firstCanInteraction: firstCanInteraction," +
                    "domReady: domReady," +
                    "pageLoadComplete: pageLoadComplete," +
                    "totalLoadComplete: totalLoadComplete," +
                    "};})();"
        ) {

            // Checked only when the script returns, so this flag's value at callback time decides
            // whether anything is sent.
            if (!data.pushPerformance) {
                return@evaluateJavascript
            }
            try {
                // In the script, sslTime is -1 when secureConnectionStart is 0, and resourceLoad,
                // domReady and totalLoadComplete stay 0 until their events have been recorded.
                val jsonObject = JSONObject(it)
                jsonObject.put("webviewURL", data.host)
                jsonObject.put("totalTimings", data.loadTime)
                jsonObject.put("host", URI(data.host).host)
                jsonObject.put("dnsResult", data.device)
                // Tag 2 identifies the timing message; performanceJson is embedded as extData
                // after this callback returns.
                packCallback?.invoke(data.performanceJson, data.host, 2)
                jsonObject.put("extData", data.performanceJson)
                dataReceiver?.invoke(
                    PerformMessage(
                        2,
                        data.traceId,
                        jsonObject
                    ), module
                )
            } catch (e: Exception) {
                // Catches timing text that is not a JSON object and an invalid host URI, and
                // reports both as code 2.
                reportError(2, "JSON pack error!")
            }
        }
    }

    @MainThread
    fun handleWebViewReady(data: PerformData, view: WebView) {
        if (PatchProxy.proxy(
                arrayOf(data, view) as Array<Any?>,
                this,
                changeQuickRedirect,
                false,
                42146,
                arrayOf(PerformData::class.java, WebView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (TextUtils.isEmpty(data.host) && view.url != null) {
            data.host = view.url!!
        }
        // A check starts only when both flags are set; resetData clears hasPerf after each pack.
        if (data.whiteScreen && data.hasPerf) {
            checkWhiteScreen(data, view)
        }
    }

    /**
     * Shared static field that every PatchProxy.proxy call in this class receives.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
