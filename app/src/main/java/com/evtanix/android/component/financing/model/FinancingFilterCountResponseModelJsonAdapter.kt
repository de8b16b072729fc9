/*
 * Converts between JSON objects and FinancingFilterCountResponseModel with Moshi, mapping the keys
 * code, data, msg, subCode and subMsg onto properties of the same names. fromJson reads keys in
 * any order into locals, then creates a default model and overwrites only what the input supplied,
 * so absent keys keep the model's own defaults. toJson writes all five keys back in a fixed order,
 * using the field adapters that are resolved once from Moshi when the adapter is built.
 */
package com.evtanix.android.component.financing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNUSED_EXPRESSION", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
class FinancingFilterCountResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<FinancingFilterCountResponseModel>() {

    /**
     * The position of each key here is the index selectName returns below: "code" is 0 and
     * "subMsg" is 4, so reordering this list without changing the when branches would send values
     * to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(FinancingFilterCountResponseModel)"

    override fun fromJson(reader: JsonReader): FinancingFilterCountResponseModel {
        var code: Int? = null
        var data: Int? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // These flags tell an explicit JSON null apart from a missing key: with "msg":null, msgSet
        // becomes true and msg is set to null, while a missing msg keeps the default; code has no
        // flag because it is never stored as null.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means the key matches no option, so its name and value are both
                    // consumed and ignored; a repeated known key simply overwrites the earlier
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for code fails through Util.unexpectedNull, naming the key,
                    // instead of falling back to the default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    data = nullableIntAdapter.fromJson(reader)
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
        val result = FinancingFilterCountResponseModel()
        result.code = code ?: result.code
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg

        return result
    }

    override fun toJson(writer: JsonWriter, value_: FinancingFilterCountResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableIntAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
