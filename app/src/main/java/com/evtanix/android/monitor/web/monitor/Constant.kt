/*
 * Supplies the log tag, JavaScript snippets to run inside a WebView, and string and integer tags
 * for monitor records. timingScript is an immediately invoked function. It reads
 * window.performance.timing once and returns an object of phase durations in milliseconds, each
 * the difference of two timing marks. sslTime is -1 when secureConnectionStart is 0. resourceLoad,
 * domReady and totalLoadComplete stay 0 until the later marks they depend on are set, so running
 * the script before the load event yields zeros for them.
 */
package com.evtanix.android.monitor.web.monitor

const val LOG_TAG = "Monitor.Web"

// 精简的导航时序采集
const val timingScript = "(function () {" +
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
        "};" +
        "})();"

/**
 * Collects one object per performance entry whose initiatorType is script, xmlhttprequest or
 * navigation, and skips all others. Each timing passes through parseFloat and toFixed(2), so it is
 * reported as a string; for example, a startTime of 12.3456 becomes "12.35". The bare networkList
 * at the end makes the array the value of the whole script. Because it is declared with var, it is
 * a page global that each run resets to empty. An entry without a name falls back to its initiator
 * type.
 */
const val networkScript = "var networkList=[];" +
        "window.performance.getEntries().forEach(function(entry){" +
        "if (entry.initiatorType && (entry.initiatorType == 'script' || entry.initiatorType === 'xmlhttprequest' || entry.initiatorType === 'navigation'))" +
        " {" +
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
        "initiator_type: entry.initiatorType" +
        "})" +
        "}" +
        "});" +
        " networkList;"

/**
 * Evaluates to the page's current time in epoch milliseconds.
 */
const val dateNowScript = "Date.now()"

const val httpErrorType = "http_error"

const val renderProcessErrorType = "render_process_error"

const val clientOtherErrorType = "client_other_error"

const val whiteScreenErrorType = "white_screen_error"

const val sentinelMinusOne = -1

const val codeZero = 0

const val codeOne = 1

const val codeTwo = 2

const val codeThree = 3

const val codeFour = 4

const val stateZero = 0

const val stateOne = 1

const val stateTwo = 2

const val stateThree = 3

const val snapshotType = "snapshot"

const val unfinishedType = "unfinished"

const val overtimeType = "overtime"

const val errorType = "error"
