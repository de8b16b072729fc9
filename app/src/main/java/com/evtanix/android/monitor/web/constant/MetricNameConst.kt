/*
 * Names the metrics for web request time, page request time, and counts of requests, URLs and
 * hosts; they are visible only inside this module.
 */
package com.evtanix.android.monitor.web.constant

internal const val requestTimeMetric = "apm_client_web_request_time"
internal const val pageRequestTimeMetric = "apm_client_web_page_request_time"
internal const val requestCountMetric = "apm_client_web_request_count"
internal const val requestUrlCountMetric = "apm_client_web_request_url_count"
internal const val requestHostCountMetric = "apm_client_web_request_host_count"
