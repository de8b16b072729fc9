/*
 * Reads and writes GlobalCardModel's five top-level JSON fields with Moshi. The code field goes to
 * an Int adapter, data to a Map<String, Data> adapter, and the three string fields share one
 * nullable String adapter. fromJson matches names by their index in options and skips unknown
 * names. It builds the model only after reading, so fields absent from the JSON keep the defaults
 * of a new GlobalCardModel. toJson writes all five names in a fixed order.
 */
package com.evtanix.android.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GlobalCardModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlobalCardModel>() {
    /**
     * The order here fixes the indices that selectName returns: 0 code, 1 data, 2 msg, 3 subCode,
     * 4 subMsg.
     */
    private val options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(),"code")

    private val nullableMutableMapOfStringNullableDataAdapter =
        moshi.adapter<Map<String, GlobalCardModel.Data?>?>(
            Types.newParameterizedType(
                Map::class.java, String::class.java, GlobalCardModel.Data::class.java
            ), emptySet(), "data"
        )

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),"msg")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "GlobalCardModel" + ')'
    }

    override fun fromJson(reader: JsonReader): GlobalCardModel {
        var code: Int? = null
        var data: Map<String, GlobalCardModel.Data?>? = null
        // The Set flags tell an absent field apart from an explicit null: {"msg": null} sets msg
        // to null, while a missing msg key keeps the model's default.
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
                -1 -> {
                    // Unknown names are skipped together with their values so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    when {
                        code == null -> {
                            // A code that is present but null is rejected with an error naming the
                            // field and reader path, while an absent code is allowed.
                            throw Util.unexpectedNull(
                                "code", "code", reader
                            )
                        }
                        else -> {
                        }
                    }
                }
                1 -> {
                    data = nullableMutableMapOfStringNullableDataAdapter.fromJson(reader)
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
        return GlobalCardModel().apply {
            // code is null here only when the key was absent, so the default code is kept.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: GlobalCardModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableMutableMapOfStringNullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
