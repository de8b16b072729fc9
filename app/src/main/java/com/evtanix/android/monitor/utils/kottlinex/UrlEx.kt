/*
 * String helpers for URLs: extracting hosts, recognising http(s) strings, and normalising URLs
 * into scheme, host and path with digit runs masked.
 */
package com.evtanix.android.monitor.utils.kottlinex

import com.evtanix.android.monitor.utils.HXMonitorLogger
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.PatternSyntaxException

private const val TAG = "Monitor.StringEx"
private const val UNKNOWN_HOST = "UnKnownHost"
private const val ABOUT_SCHEME = "about"

fun String.getHost2(): String? {
    var host = UNKNOWN_HOST
    try {
        host = URL(this).host
    } catch (e: MalformedURLException) {
    }
    return host
}

fun String?.isHttpUrl(): Boolean {
    // Any string starting with "http" in any letter case matches, so "https" matches too.
    return this?.lowercase()?.startsWith("http") ?: false
}

fun String?.pickHttpUrl(url: String?): String {
    return if (!url.isNullOrEmpty() && url.isHttpUrl()) {
        url
    } else {
        this ?: ""
    }
}

fun String.normalizeUrl(): String {
    var result = this
    try {
        if (this.startsWith(ABOUT_SCHEME)) {
            return this
        }
        val url = URL(this)
        val regex = Regex("[0-9]+")
        val path = url.path?.let {
            regex.replace(it, "*")
        }
        result = "${url.protocol}://${url.host}$path"
    } catch (e: MalformedURLException) {
        HXMonitorLogger.logErrorWithStack(TAG, e, e.message)
    } catch (e: PatternSyntaxException) {
        HXMonitorLogger.logErrorWithStack(TAG, e, e.message)
    }
    return result
}
