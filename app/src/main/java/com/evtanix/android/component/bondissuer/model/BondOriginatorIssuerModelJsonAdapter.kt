/*
 * Reads and writes the top-level response object with Moshi by streaming its five keys, code,
 * data, msg, subCode and subMsg. fromJson gathers values into locals, tracking which keys were
 * actually present. It then builds a fresh model and overwrites only those defaults. toJson writes
 * the same five keys in a fixed order. Each public method first asks PatchProxy and returns its
 * result instead when supported.
 */
package com.evtanix.android.component.bondissuer.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi builds this adapter once per Moshi instance from the JsonClass annotation and reuses it
 * for every response.
 */
class BondOriginatorIssuerModelJsonAdapter(moshi: Moshi) : JsonAdapter<BondOriginatorIssuerModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * changes which field each key fills.
     */
    private val options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * The third argument is only the field name Moshi reports in errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Data is decoded by whichever adapter Moshi resolves for it.
     */
    private val nullableDataAdapter: JsonAdapter<BondOriginatorIssuerModel.Data> = moshi.adapter(BondOriginatorIssuerModel.Data::class.java, emptySet(), "data")

    /**
     * One String adapter serves msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19705, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 47 is the exact output length: 21 characters for GeneratedJsonAdapter(, 25 for the class
        // name and 1 for the closing parenthesis.
        return StringBuilder(47).apply {
            append("GeneratedJsonAdapter(")
            append("BondOriginatorIssuerModel")
            append(')')
        }.toString()
    }

    @Suppress("VARIABLE_WITH_REDUNDANT_INITIALIZER")
    override fun fromJson(reader: JsonReader): BondOriginatorIssuerModel {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 19706, arrayOf<Class<*>>(JsonReader::class.java), BondOriginatorIssuerModel::class.java)
        if (patch.isSupported) {
            return patch.result as BondOriginatorIssuerModel
        }

        // Locals start null so that a missing key can be told apart from a read value.
        var code: Int? = null
        var data: BondOriginatorIssuerModel.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // These flags separate an explicit JSON null from an absent key; code needs none because
        // it may never be null.
        var data_isSet = false
        var msg_isSet = false
        var subCode_isSet = false
        var subMsg_isSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for keys outside options, so both the name and its
                    // value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A null code throws instead of storing null. A repeated key simply overwrites
                    // the earlier value in this and every branch.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    data_isSet = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_isSet = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCode_isSet = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsg_isSet = true
                }
            }
        }
        reader.endObject()

        // The model is built first so its constructor defaults stay in place for keys the JSON
        // lacked.
        val result = BondOriginatorIssuerModel()
        // If code never appeared, the inherited default is kept; with {"code":0} code becomes 0.
        result.code = code ?: result.code
        // With {"data":null}, data_isSet is true and data becomes null, while a missing data key
        // leaves the default.
        result.data = if (data_isSet) data else result.data
        result.msg = if (msg_isSet) msg else result.msg
        result.subCode = if (subCode_isSet) subCode else result.subCode
        result.subMsg = if (subMsg_isSet) subMsg else result.subMsg
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BondOriginatorIssuerModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 19707, arrayOf<Class<*>>(JsonWriter::class.java, BondOriginatorIssuerModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null input throws; nullSafe() is the route for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written each time; whether null entries appear depends on the
        // writer's serializeNulls setting.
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
