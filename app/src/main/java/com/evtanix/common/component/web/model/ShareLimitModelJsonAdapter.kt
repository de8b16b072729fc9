/*
 * Moshi adapter that reads and writes the five response fields of ShareLimitModel: code, data,
 * msg, subCode and subMsg. fromJson gathers each known key into a local and marks in a bit mask
 * which nullable keys appeared. It then builds a default model and overwrites only the fields that
 * were present. toJson writes all five keys in a fixed order. The nested data object goes through
 * the adapter Moshi resolves for ShareLimitModel.Data, and msg, subCode and subMsg share one
 * string adapter.
 */
package com.evtanix.common.component.web.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareLimitModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShareLimitModel>() {

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ShareLimitModel" + ')'
    }

    /**
     * Selection indexes follow this order: 0 code, 1 data, 2 msg, 3 subCode, 4 subMsg, which
     * matches the constants declared in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<ShareLimitModel.Data?> = moshi.adapter<ShareLimitModel.Data?>(ShareLimitModel.Data::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): ShareLimitModel {
        var code_: Int? = null
        val code = 0
        var data_: ShareLimitModel.Data? = null
        val data = 1
        var msg_: String? = null
        val msg = 2
        var subCode_: String? = null
        val subCode = 3
        var subMsg_: String? = null
        val subMsg = 4

        // One bit for each nullable key seen: 0x2 data, 0x4 msg, 0x8 subCode, 0x10 subMsg. code
        // needs no bit because a null code_ already means the key was absent.
        var mask0 = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                code -> {
                    // A JSON null for code fails the whole read with unexpectedNull instead of
                    // being stored.
                    code_ = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                data -> {
                    data_ = this.nullableDataAdapter.fromJson(reader)
                    // The bit is set even when the value is JSON null, so an explicit null
                    // replaces the default while a missing key leaves it alone.
                    mask0 = mask0 or 0x2
                }
                msg -> {
                    msg_ = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x4
                }
                subCode -> {
                    subCode_ = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x8
                }
                subMsg -> {
                    subMsg_ = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x10
                }
            }
        }
        reader.endObject()

        // fields missing from the JSON keep the model's defaults
        return ShareLimitModel().also {
            // code_ is non-null only when the key was read, so a missing code keeps the model's
            // default.
            it.code = code_ ?: it.code
            // For example, {"code":0,"data":null} leaves mask0 at 0x2, so data becomes null while
            // msg, subCode and subMsg keep their constructor defaults.
            it.data = if (mask0 and 0x2 == 0) it.data else data_
            it.msg = if (mask0 and 0x4 == 0) it.msg else msg_
            it.subCode = if (mask0 and 0x8 == 0) it.subCode else subCode_
            it.subMsg = if (mask0 and 0x10 == 0) it.subMsg else subMsg_
        }
    }

    override fun toJson(writer: JsonWriter, value_: ShareLimitModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order, and null values are passed on to the writer,
        // which keeps or drops them according to its serializeNulls setting.
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("data")
        this.nullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        this.nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        this.nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
