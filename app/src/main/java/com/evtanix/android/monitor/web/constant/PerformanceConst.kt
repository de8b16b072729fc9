/*
 * Holds the public key strings that name fields in web performance and error records, such as
 * page, URLs, host, timings, error code, device and user agent.
 */
package com.evtanix.android.monitor.web.constant

const val businessKey = "business"

const val totalTimingsKey = "totalTimings"

const val pageKey = "page"

const val webviewUrlKey = "webviewURL"

const val currentUrlKey = "currentURL"

const val hostKey = "host"

const val extDataKey = "extData"

const val dnsResultKey = "dnsResult"

const val errorKey = "error"

const val errorCodeKey = "errorCode"

const val deviceKey = "device"

const val httpUserAgentKey = "http_user_agent"

const val requestHeaderKey = "requestHeader"

const val rtKey = "rt"

const val perEntriesKey = "perEntries"

const val rateKey = "rate"

/**
 * Like http_user_agent and js_detect_time, this key is snake case while most keys are camel case,
 * so it must be used exactly as written.
 */
const val errorTypeKey = "error_type"

const val whiteScreenTypeKey = "whiteScreenType"

const val domReadyKey = "domReady"

const val urlKey = "url"

const val jsDetectTimeKey = "js_detect_time"
