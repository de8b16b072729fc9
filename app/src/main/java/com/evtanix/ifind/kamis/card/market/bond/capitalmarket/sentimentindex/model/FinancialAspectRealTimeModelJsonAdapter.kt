/*
 * Converts FinancialAspectRealTimeModel to and from JSON with Moshi, covering the base response
 * keys code, data, msg, subCode and subMsg. Each public method first asks PatchProxy, passing the
 * shared static changeQuickRedirect, whether the call is supported, and if so returns that result
 * instead of running its body. fromJson gathers values into locals while walking the object and
 * copies them into a fresh model at the end. The nested data object goes to whatever Data adapter
 * Moshi supplies.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FinancialAspectRealTimeModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FinancialAspectRealTimeModel>(){
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * The position in this list is the index selectName returns, so the order must match the when
     * branches in fromJson: code 0, data 1, msg 2, subCode 3, subMsg 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "data", "msg", "subCode", "subMsg"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<FinancialAspectRealTimeModel.Data?> =
        moshi.adapter(FinancialAspectRealTimeModel.Data::class.java, emptySet(), "data")

    /**
     * A single nullable string adapter serves msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69936, arrayOf(), String::class.java)
        if (patch.isSupported) return patch.result as String
        // The capacity 50 is the exact result length: 21 characters of prefix, 28 of class name
        // and one closing parenthesis.
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("FinancialAspectRealTimeModel")
            append(')') }
    }


    override fun fromJson(reader: JsonReader): FinancialAspectRealTimeModel {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 69937, arrayOf(JsonReader::class.java), FinancialAspectRealTimeModel::class.java)
        if (patch.isSupported) return patch.result as FinancialAspectRealTimeModel

        reader.beginObject()

        // code has no Set flag because a present code is never left null, so null can only mean
        // the key was absent.
        var code: Int? = null
        var data: FinancialAspectRealTimeModel.Data? = null
        // The Set flags tell a key sent as JSON null from a missing key. The first overwrites the
        // model's value with null; the second keeps what a new model starts with.
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var subCode: String? = null
        var subCodeSet = false
        var subMsg: String? = null
        var subMsgSet = false

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    code = this.intAdapter.fromJson(reader)
                            // A JSON null for code is rejected with an exception naming the field
                            // and the reader's path.
                            if (code == null) {
                                throw Util.unexpectedNull("code", "code", reader)
                            }

                }
                1 -> {
                    data = this.nullableDataAdapter.fromJson(reader)
                    dataSet = true
                }
                2 -> {
                    msg = this.nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
                3 -> {
                    subCode = this.nullableStringAdapter.fromJson(reader)
                    subCodeSet = true
                }
                4 -> {
                    subMsg = this.nullableStringAdapter.fromJson(reader)
                    subMsgSet = true
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()


        // Example: {"code":0,"msg":null} gives code 0 and msg null, while data, subCode and subMsg
        // keep the values a new model starts with.
        return FinancialAspectRealTimeModel().apply {
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: FinancialAspectRealTimeModel?) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 69938, arrayOf(JsonWriter::class.java, FinancialAspectRealTimeModel::class.java), Void.TYPE)
        if (patch.isSupported) return
        // Passing null throws instead of writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the order code, data, msg, subCode, subMsg, and each field's value
        // is handed to its adapter whether it is null or not.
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
