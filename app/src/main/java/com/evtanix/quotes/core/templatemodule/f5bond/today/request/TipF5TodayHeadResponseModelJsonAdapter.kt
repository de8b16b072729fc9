/*
 * Reads and writes TipF5TodayHeadResponseModel as a JSON object whose data key holds an array of
 * TodayHeadItemConfig, next to code, msg, subCode and subMsg. Each array element is decoded by
 * whatever adapter Moshi supplies for TodayHeadItemConfig, through a parameterized list type built
 * in the constructor. fromJson buffers each value in a local and only then builds the model,
 * overwriting just the fields that the JSON contained.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.request

import com.evtanix.quotes.core.templatemodule.f5bond.today.head.TodayHeadItemConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TipF5TodayHeadResponseModelJsonAdapter(moshi: Moshi): JsonAdapter<TipF5TodayHeadResponseModel>(){
    /**
     * The positions here are the numbers matched in the when below; reordering the names without
     * the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableMutableListOfTodayHeadItemConfigAdapter:
            JsonAdapter<MutableList<TodayHeadItemConfig>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, TodayHeadItemConfig::class.java), emptySet(),"data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    override fun toString(): String = "GeneratedJsonAdapter(${"TipF5TodayHeadResponseModel"})"

    override fun fromJson(reader: JsonReader): TipF5TodayHeadResponseModel {
        var code: Int? = null
        var data: MutableList<TodayHeadItemConfig>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // A set flag means the key was present even if its value was null, e.g. "data":null stores
        // a null list, whereas omitting data keeps the model default.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                // Unlike the other fields, a JSON null for code aborts parsing with a
                // JsonDataException; a missing code key falls back to the model's default.
                0-> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                    reader)
                1 -> {
                    data = nullableMutableListOfTodayHeadItemConfigAdapter.fromJson(reader)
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
                    // skipValue drops a whole nested object or array too, so unexpected structured
                    // fields are passed over without error.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The model is built with its no-argument constructor, so its defaults are the fallback
        // for every absent key.
        val result = TipF5TodayHeadResponseModel()
        result.code = code ?: result.code
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TipF5TodayHeadResponseModel?) {
        // Writing a null model throws NullPointerException; the check runs before beginObject, so
        // nothing reaches the writer on that path.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableMutableListOfTodayHeadItemConfigAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
