/*
 * Reads and writes CBondAnalysisTableResponseModel, whose fields code, data, msg, subCode and
 * subMsg come from NewBaseResponseModel. code goes through a non-null int adapter, so a null value
 * for it ends parsing with an exception, while data, msg, subCode and subMsg accept null. fromJson
 * fills a new instance only with keys that appeared, leaving the rest at their defaults. toJson
 * always writes all five keys.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CBondAnalysisTableResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CBondAnalysisTableResponseModel>() {
    /**
     * These positions are the selectName results that fromJson switches on; for example, "subCode"
     * is index 3.
     */
    private val options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Parameterized as Map<String, List<String>>, so {"rows":["a","b"]} becomes a map whose "rows"
     * entry is a two-element list.
     */
    private val nullableMutableMapOfStringNullableMutableListOfNullableStringAdapter:
            JsonAdapter<Map<String, List<String>>?> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
                    Types.newParameterizedType(MutableList::class.java, String::class.java)),
                    emptySet(), "data")

    /**
     * Shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("CBondAnalysisTableResponseModel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CBondAnalysisTableResponseModel {
        // code alone has no flag: a null from its adapter is rejected below, so a null local after
        // the loop means the key never appeared.
        var code: Int? = null
        var data: Map<String, List<String>>? = null
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var subCode: String? = null
        var subCodeSet = false
        var subMsg: String? = null
        var subMsgSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result for code becomes an exception naming the field and the reader's
                // current path.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                1 -> {
                    data = nullableMutableMapOfStringNullableMutableListOfNullableStringAdapter.fromJson(reader)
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are dropped together with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CBondAnalysisTableResponseModel().apply {
            // A missing code leaves the instance's default in place.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value: CBondAnalysisTableResponseModel?) {
        // Top-level null is refused; use nullSafe() when null output is needed.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)

        writer.name("data")
        nullableMutableMapOfStringNullableMutableListOfNullableStringAdapter.toJson(writer,
                value.data)

        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)

        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value.subCode)

        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value.subMsg)

        writer.endObject()
    }
}
