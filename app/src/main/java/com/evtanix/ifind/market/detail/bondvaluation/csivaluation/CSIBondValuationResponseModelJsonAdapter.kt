/*
 * Reads and writes CSIBondValuationResponseModel as a JSON object with the keys code, data, msg,
 * subCode and subMsg, using Moshi adapters obtained once in the constructor. fromJson gathers each
 * key into a local and uses flags to track whether the nullable keys appeared. It then builds a
 * fresh model and copies over only the values that were read, so absent keys keep the model's own
 * defaults. toJson writes all five keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.bondvaluation.csivaluation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON class
 */
class CSIBondValuationResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CSIBondValuationResponseModel>() {
    /**
     * The position of each name is the index selectName returns and the branch numbers in fromJson
     * match, so reordering or inserting names changes which field each branch fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")
    private val nullableDataAdapter: JsonAdapter<CSIBondValuationResponseModel.Data?> = moshi.adapter(
        CSIBondValuationResponseModel.Data::class.javaObjectType,
        emptySet(),
        "data"
    )
    /**
     * Reused for subCode and subMsg as well as msg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType, emptySet(), "msg")

    override fun toString(): String {
        // 51 is only an initial capacity for the builder; the result is the same at any size.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("CSIBondValuationResponseModel")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CSIBondValuationResponseModel {
        reader.beginObject()
        var code: Int? = null
        var data: CSIBondValuationResponseModel.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // The flags tell a key present with a null value apart from an absent key; code needs no
        // flag because a null code is rejected.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        // A repeated key overwrites the earlier value, so its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = intAdapter.fromJson(reader)
                    // Throws with the JSON path of the offending value instead of storing null.
                    if (code == null) {
                        throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )
                    }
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
            }
        }
        reader.endObject()
        return CSIBondValuationResponseModel().also {
            // Example: input {"msg":null} leaves code and data at the model's defaults, sets msg
            // to null because msgSet is true, and leaves subCode and subMsg untouched.
            it.code = code ?: it.code
            it.data = if (dataSet) data else it.data
            it.msg = if (msgSet) msg else it.msg
            it.subCode = if (subCodeSet) subCode else it.subCode
            it.subMsg = if (subMsgSet) subMsg else it.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: CSIBondValuationResponseModel?) {
        // A null top-level value is refused here; callers needing null output must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // code is written through the int adapter, so it must hold a value when written.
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
