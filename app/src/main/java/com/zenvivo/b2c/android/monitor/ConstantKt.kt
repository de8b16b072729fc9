/*
 * Holds the monitor's log tag, two JavaScript snippets that read the browser Performance API, and
 * constants for error types, codes and states. Each script ends with an expression whose value is
 * its result.
 */
@file:JvmName("ConstantKt")

package com.zenvivo.b2c.android.monitor

internal const val TAG = "WebPageMonitor"

/**
 * Immediately invoked function that reads navigation timing and returns durations in milliseconds,
 * each an end mark minus a start mark. For example, domainLookupStart 100 and domainLookupEnd 130
 * give dnsTime 30. sslTime becomes -1 when secureConnectionStart is 0, which the timing standard
 * reports when no secure connection was made. Most page-stage values count from fetchStart, and
 * totalLoadComplete counts from navigationStart.
 */
internal const val PAGE_TIMING_SCRIPT =
    "(function () {let t = window.performance.timing;" +
            "const dnsTime = t.domainLookupEnd - t.domainLookupStart;" +
            "const tcpTime = t.connectEnd - t.connectStart;" +
            "const sslTime = t.connectEnd - t.secureConnectionStart;" +

            "const ttfbTime = t.responseStart - t.requestStart;" +
            "const dataTransfer = t.responseEnd - t.responseStart;" +
            "const domAnalysis = t.domInteractive - t.responseEnd;" +
            "const resourceLoad = t.loadEventStart - t.domContentLoadedEventEnd;" +

            "const firstPackage = t.responseStart - t.domainLookupStart;" +
            "const whiteScreen = t.responseEnd - t.fetchStart;" +
            "const firstCanInteraction = t.domInteractive - t.fetchStart;" +
            "const domReady = t.domContentLoadedEventEnd - t.fetchStart;" +
            "const pageLoadComplete = t.loadEventStart - t.fetchStart;" +

            "const totalLoadComplete = t.loadEventEnd - t.navigationStart;" +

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

/**
 * Collects the resource timing entries started by a script, an XHR or the navigation itself into a
 * global networkList, naming each by its URL or else its initiator type. toFixed(2) turns every
 * time into a two-decimal string, so 12.3 becomes "12.30". The bare networkList at the end makes
 * the array the value of the script.
 */
internal const val NETWORK_LIST_SCRIPT =        "var networkList=[];window.performance.getEntries().forEach(function(entry){" +
            "if (entry.initiatorType && (entry.initiatorType == 'script' || " +
            "entry.initiatorType === 'xmlhttprequest' || " +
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
            "initiator_type: entry.initiatorType" +
            "})}}); networkList;"

/**
 * String labels for three kinds of error: HTTP, render process and other client errors.
 */
internal const val HTTP_ERROR = "http_error"
internal const val RENDER_PROCESS_ERROR = "render_process_error"
internal const val CLIENT_OTHER_ERROR = "client_other_error"

internal const val CODE_0 = 0
internal const val CODE_1 = 1

internal const val STATE_0 = 0
internal const val STATE_1 = 1
internal const val STATE_2 = 2
internal const val STATE_3 = 3
