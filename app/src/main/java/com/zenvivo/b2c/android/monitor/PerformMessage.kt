/*
 * Holds one result: a kind code, trace id and JSON payload.
 */
package com.zenvivo.b2c.android.monitor

import org.json.JSONObject

internal data class PerformMessage(val type: Int, val id: String, val msg: JSONObject) {
}
