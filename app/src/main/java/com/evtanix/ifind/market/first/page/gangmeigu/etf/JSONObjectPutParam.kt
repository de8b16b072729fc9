/*
 * Extension helpers that add values to a possibly null JSONObject, doing nothing when the receiver
 * is null and, for strings and arrays, when the value is null or empty. Arrays become JSONArray
 * values in element order, and a matrix becomes a JSONArray of row arrays.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject?.putString(key: String, value: String?) {
    // A null or empty string leaves the key absent rather than storing an empty value.
    if (value.isNullOrEmpty()) {
        return
    }
    this?.put(key, value)
}

@Throws(JSONException::class)
fun JSONObject?.putInt(key: String, value: Int) {
    // Unlike the other helpers there is no value filter, so zero is written.
    this?.put(key, value)
}

@Throws(JSONException::class)
fun JSONObject?.putDoubleArray(key: String, values: Array<Double>?) {
    values ?: return
    if (values.isEmpty()) {
        return
    }
    val jsonArray = JSONArray().also { json ->
        values.forEach { json.put(it) }
    }
    this?.put(key, jsonArray)
}

@Throws(JSONException::class)
fun JSONObject?.putStringArray(key: String, values: Array<String>?) {
    values ?: return
    if (values.isEmpty()) {
        return
    }
    val jsonArray = JSONArray().also { json ->
        values.forEach { json.put(it) }
    }
    this?.put(key, jsonArray)
}

@Throws(JSONException::class)
fun JSONObject?.putDoubleMatrix(key: String, values: Array<Array<Double>>?) {
    values ?: return
    // Only an empty outer array is skipped; empty rows still become empty arrays, so [[1.0],[]] is
    // stored as [[1.0],[]].
    if (values.isEmpty()) {
        return
    }
    val jsonMatrixArray = JSONArray().also { matrix ->
        values.forEach { matrixRow ->
            val jsonArray = JSONArray().also { json ->
                matrixRow.forEach { json.put(it) }
            }
            matrix.put(jsonArray)
        }
    }
    this?.put(key, jsonMatrixArray)
}
