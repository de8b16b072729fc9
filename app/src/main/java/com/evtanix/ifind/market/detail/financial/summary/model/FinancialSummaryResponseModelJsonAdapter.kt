/*
 * Parses the response envelope with keys data, errno and error into a
 * FinancialSummaryResponseModel, and writes it back in the same key order. data is read as a map
 * from string keys to untyped values, so callers must cast whatever they pull out of it. errno and
 * error are plain nullable strings. The model is made through its no-arg constructor, and only
 * keys present in the input replace its inherited values. As in the other adapters, each method
 * defers to PatchProxy when it reports the call supported.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FinancialSummaryResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<FinancialSummaryResponseModel>() {
    /**
     * Indexes 0, 1 and 2 here map to the data, errno and error branches in fromJson, so the order
     * must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")
    /**
     * Built with Types.newParameterizedType because a plain class token cannot carry the type
     * arguments. Under Moshi's untyped value handling, JSON numbers inside data come back as
     * Double.
     */
    private val nullableMutableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errno")

    override fun fromJson(reader: JsonReader): FinancialSummaryResponseModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 72852, arrayOf(JsonReader::class.java), FinancialSummaryResponseModel::class.java)
        if (proxyResult.isSupported) return proxyResult.result as FinancialSummaryResponseModel
        reader.beginObject()
        var data_: Map<String, Any>? = null
        var errno_: String? = null
        var error_: String? = null
        var data_isPresent = false
        var errno_isPresent = false
        var error_isPresent = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys are skipped, so extra envelope fields do not break
                    // parsing.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for data still marks the key present, so the result's data
                    // becomes null rather than keeping the inherited value.
                    data_ = nullableMutableMapOfStringAnyAdapter.fromJson(reader)
                    data_isPresent = true
                }
                1 -> {
                    errno_ = nullableStringAdapter.fromJson(reader)
                    errno_isPresent = true
                }
                2 -> {
                    error_ = nullableStringAdapter.fromJson(reader)
                    error_isPresent = true
                }
            }
        }
        reader.endObject()
        val result = FinancialSummaryResponseModel()
        result.data = if (data_isPresent) data_ else result.data
        result.errno = if (errno_isPresent) errno_ else result.errno
        result.error = if (error_isPresent) error_ else result.error
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FinancialSummaryResponseModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 72853, arrayOf(JsonWriter::class.java, FinancialSummaryResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // Null models are rejected; wrap the adapter with nullSafe() to write them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableMutableMapOfStringAnyAdapter.toJson(writer, value_.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 72851, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) return proxyResult.result as String
        return "GeneratedJsonAdapter(FinancialSummaryResponseModel)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
