/*
 * Moshi adapter for KLineSectionResponseModel, covering the fields code, data, msg, subCode and
 * subMsg. Reading walks the object once, sends each known key to its delegate adapter by its index
 * in options, and skips any other key. A new model then takes each field that was found and keeps
 * its inherited defaults for the rest. code is a non-null Int, while the other four fields accept
 * null. Writing emits all five keys in a fixed order.
 */
package com.evtanix.android.biz_quote.charts.curve.klinesectionmask.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException

class KLineSectionResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KLineSectionResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    /**
     * data is read as a list of KLineSectionModel, and the Moshi instance supplies the adapter for
     * each element.
     */
    private val nullableMutableListOfKLineSectionModelAdapter: JsonAdapter<MutableList<KLineSectionModel>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, KLineSectionModel::class.java), emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(${"KLineSectionResponseModel"})"

    override fun fromJson(reader: JsonReader): KLineSectionResponseModel {
        // code has no set-flag because its nullable local already shows whether the key appeared.
        // A JSON null for code is rejected.
        var code: Int? = null
        var data: MutableList<KLineSectionModel>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws through Util.unexpectedNull, which names the field
                    // and the reader's path.
                    code =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    data = nullableMutableListOfKLineSectionModelAdapter.fromJson(reader)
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
        return KLineSectionResponseModel().apply {
            // If code was absent, the model keeps its inherited default.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: KLineSectionResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // code is boxed before it is passed to the Int adapter.
        intAdapter.toJson(writer, Integer.valueOf(value_.code))
        writer.name("data")
        // The cast matches data to the MutableList type that this adapter was built for.
        nullableMutableListOfKLineSectionModelAdapter.toJson(writer, value_.data as MutableList<KLineSectionModel>?)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
