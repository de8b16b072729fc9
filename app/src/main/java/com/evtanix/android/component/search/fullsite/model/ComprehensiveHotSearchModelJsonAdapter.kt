/*
 * Reads and writes the hot-search response for Moshi. fromJson walks one JSON object, maps each
 * known key through a fixed options table to a per-field adapter, and copies only the keys it saw
 * onto a fresh model. toJson writes all five keys in a fixed order. Each method first offers the
 * call to PatchProxy, and when a patch handles it, that result is returned and the body is
 * skipped.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComprehensiveHotSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<ComprehensiveHotSearchModel>() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns the position of a key in this list, so the when branches 0 to 4 in
     * fromJson must follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "code")

    private val nullableListOfHotSearchModelAdapter: JsonAdapter<List<ComprehensiveHotSearchModel.HotSearchModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ComprehensiveHotSearchModel.HotSearchModel::class.java), setOf(), "data")

    /**
     * One nullable string adapter serves msg, subCode and subMsg alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "msg")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 30256, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return StringBuilder(49).append("GeneratedJsonAdapter(").append("ComprehensiveHotSearchModel")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ComprehensiveHotSearchModel {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 30257, arrayOf<Class<*>>(JsonReader::class.java), ComprehensiveHotSearchModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ComprehensiveHotSearchModel
        }
        reader.beginObject()
        // code stays null when the key is absent, and a null read is rejected below, so null here
        // only ever means the key was missing.
        var code: Int? = null
        var data: List<ComprehensiveHotSearchModel.HotSearchModel>? = null
        // The Set flags separate a key that was present with a JSON null from a key that never
        // appeared; only the first case clears the field.
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var subCode: String? = null
        var subCodeSet = false
        var subMsg: String? = null
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // code is read as a non-null Int, so a literal null throws here instead of
                    // falling back to a default.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = nullableListOfHotSearchModelAdapter.fromJson(reader)
                    dataSet = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCodeSet = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsgSet = true
                }
            }
        }
        reader.endObject()
        val result = ComprehensiveHotSearchModel()
        // For example, {"code":0,"msg":null,"x":1} sets code to 0 and msg to null, skips x, and
        // leaves data, subCode and subMsg as the new instance holds them.
        result.code = code ?: result.code
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ComprehensiveHotSearchModel?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30258, arrayOf<Class<*>>(JsonWriter::class.java, ComprehensiveHotSearchModel::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null actually appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableListOfHotSearchModelAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
