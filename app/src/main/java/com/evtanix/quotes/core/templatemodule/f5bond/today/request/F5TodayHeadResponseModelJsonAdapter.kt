/*
 * Converts F5TodayHeadResponseModel to and from a JSON object with the keys code, data, msg,
 * subCode and subMsg. The constructor takes one delegate adapter per value type from the given
 * Moshi instance, and fromJson and toJson both route each field through them. Reading first
 * collects values into locals, then copies them onto a freshly built model, so a key the JSON
 * omits keeps the model's own default.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class F5TodayHeadResponseModelJsonAdapter(moshi: Moshi): JsonAdapter<F5TodayHeadResponseModel>(){
    /**
     * selectName returns the index of a matching name in this list, or -1, so the when branches
     * below depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableMutableMapOfNullableStringNullableStringAdapter:
            JsonAdapter<MutableMap<String, String>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(),"data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    override fun toString(): String = "GeneratedJsonAdapter(${"F5TodayHeadResponseModel"})"

    override fun fromJson(reader: JsonReader): F5TodayHeadResponseModel {
        var code: Int? = null
        var data: MutableMap<String, String>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // These flags separate an explicit null from a missing key: for {"msg":null} msg ends up
        // null, but with no msg key the model's default survives.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier local, so the last occurrence wins.
            when (reader.selectName(options)) {

                // code must not be JSON null: a null read throws a JsonDataException naming the
                // field and path, while an absent key just leaves the local null.
                0-> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                    reader)
                1 -> {
                    data = nullableMutableMapOfNullableStringNullableStringAdapter.fromJson(reader)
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
                    // Both the name and its value are consumed, so the next hasNext and selectName
                    // start at the following key.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val result = F5TodayHeadResponseModel()
        result.code = code ?: result.code
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    override fun toJson(writer: JsonWriter, value_: F5TodayHeadResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same fixed order as the options list, each through the same
        // delegate used for reading.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableMutableMapOfNullableStringNullableStringAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
