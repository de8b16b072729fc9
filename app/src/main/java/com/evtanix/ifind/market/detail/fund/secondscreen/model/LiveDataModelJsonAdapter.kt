/*
 * Reads and writes LiveDataModel as a JSON object with "data" and "validateStr". "data" goes
 * through Moshi's adapter for Any, so its value stays as plain maps, lists, strings, numbers and
 * booleans rather than a typed bean. fromJson flags which keys appeared and copies only those onto
 * a new LiveDataModel, and toJson writes both keys. Each method is first offered to PatchProxy.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveDataModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LiveDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "validateStr")

    /**
     * Moshi's Any adapter returns JSON numbers as Double, so {"data":{"n":1}} yields a map with
     * "n" mapped to 1.0. When writing, it picks an adapter from the value's runtime class.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
            emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "validateStr")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73468, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "LiveDataModel" + ')'
    }

    override fun fromJson(reader: JsonReader): LiveDataModel {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73469, arrayOf<Class<*>>(JsonReader::class.java), LiveDataModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as LiveDataModel
        }
        var data: Any? = null
        var validateStr: String? = null
        // The flags keep absent keys at the defaults of a new LiveDataModel. An explicit
        // {"data":null} still sets data to null.
        var data_set = false
        var validateStr_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableAnyAdapter.fromJson(reader)
                    data_set = true
                }
                1 -> {
                    validateStr = nullableStringAdapter.fromJson(reader)
                    validateStr_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed with their values, so extra fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = LiveDataModel()
        result.data = if (data_set) data else result.data
        result.validateStr = if (validateStr_set) validateStr else result.validateStr
        return result
    }

    override fun toJson(writer: JsonWriter, value_: LiveDataModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73470, arrayOf<Class<*>>(JsonWriter::class.java, LiveDataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // A null model is rejected; callers must wrap this adapter with nullSafe() to write
            // nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableAnyAdapter.toJson(writer, value_.data)
        writer.name("validateStr")
        nullableStringAdapter.toJson(writer, value_.validateStr)
        writer.endObject()
    }

    companion object {
        /**
         * Redirect passed to each PatchProxy.proxy call in this adapter; a mutable JVM static
         * field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
