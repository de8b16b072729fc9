/*
 * Declares a log tag and a config parser that returns an empty map for any input, including null.
 */
package com.evtanix.android.weituo.hkustrade.origin.utils

private const val logTag = "HkUsTradeUtils"

fun parseConfigMap(configValue: String?): Map<String, String> {
    return emptyMap()
}
