/*
 * Reads and writes IdxNrtiHeadModel as a JSON object with five keys, using adapters obtained once
 * from Moshi at construction. fromJson collects the values in locals and copies them onto a new
 * model. toJson writes the keys in a fixed order.
 */
package com.evtanix.quotes.core.request.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdxNrtiHeadModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdxNrtiHeadModel>() {
    /**
     * The position of each name is the index that selectName returns and that the when branches in
     * fromJson expect, so reordering one without the other sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<IdxNrtiHeadModel.Data?> = moshi.adapter(
        IdxNrtiHeadModel.Data::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "msg")

    /**
     * Capacity 38 equals the built text: 21 characters for the prefix, 16 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("IdxNrtiHeadModel").append(')')
        }

    override fun fromJson(reader: JsonReader): IdxNrtiHeadModel {
        var code: Int? = null
        var data: IdxNrtiHeadModel.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // The Set flags separate an explicit null from an absent key: a null value overwrites the
        // model's default, while an absent key keeps it.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for code fails with a JsonDataException naming the key, while
                    // the other four keys accept null.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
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
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IdxNrtiHeadModel().apply {
            // code needs no flag: a present code is never null, so null here only means the key
            // was missing.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: IdxNrtiHeadModel?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
