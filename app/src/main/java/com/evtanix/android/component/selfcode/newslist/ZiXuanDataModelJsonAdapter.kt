/*
 * Converts ZiXuanDataModel to and from JSON with Moshi, handling only the code, data and msg keys
 * and skipping any other key. Parsing collects values into locals, then copies them onto a new
 * instance so that absent keys keep the class defaults. Writing always emits all three keys.
 */
package com.evtanix.android.component.selfcode.newslist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZiXuanDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZiXuanDataModel>() {

    /**
     * The order here fixes the indexes that selectName returns: 0 is code, 1 is data and 2 is msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableInnerZXDataModelAdapter: JsonAdapter<ZiXuanDataModel.InnerZXDataModel?> =
        moshi.adapter(ZiXuanDataModel.InnerZXDataModel::class.java, emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ZiXuanDataModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ZiXuanDataModel {
        var code: Int? = null
        var data: ZiXuanDataModel.InnerZXDataModel? = null
        // These flags separate a key sent as null, which sets the field to null, from a missing
        // key, which keeps the default.
        var dataSet = false
        var msg: String? = null
        var msgSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null code raises an error instead of falling back to 0.
                0 -> code = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    data = nullableInnerZXDataModelAdapter.fromJson(reader)
                    dataSet = true
                }
                2 -> {
                    msg = this.nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ZiXuanDataModel().apply {
            // An absent code leaves the constructor's 0 in place.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
        }
    }

    override fun toJson(writer: JsonWriter, value_: ZiXuanDataModel?) {
        if (value_ == null) {
            // Null input is rejected here; wrapping the adapter with nullSafe() handles null
            // before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("data")
        this.nullableInnerZXDataModelAdapter.toJson(writer, value_.data)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
