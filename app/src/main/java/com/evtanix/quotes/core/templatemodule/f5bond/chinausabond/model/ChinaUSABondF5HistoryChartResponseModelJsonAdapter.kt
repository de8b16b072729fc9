/*
 * Reads and writes the outer response object with Moshi. JSON keys are matched by position against
 * a fixed options table, and each value is handed to a delegate adapter that the Moshi instance
 * supplies at construction. The nested payload goes to whatever adapter Moshi returns for the Data
 * class. Each public method first offers its call to PatchProxy through changeQuickRedirect, and
 * if the proxy reports support, its outcome is used instead of the method's own body.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class ChinaUSABondF5HistoryChartResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChinaUSABondF5HistoryChartResponseModel>() {
    public companion object {
        /**
         * This lives in the companion object, so one assignment applies to every instance of this
         * adapter.
         */
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Order matters: selectName returns the index of the matched name, so 0 is code and 4 is
     * subMsg, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<ChinaUSABondF5HistoryChartResponseModel.Data?> = moshi.adapter<ChinaUSABondF5HistoryChartResponseModel.Data?>(ChinaUSABondF5HistoryChartResponseModel.Data::class.java, emptySet(), "data")

    /**
     * The last argument is only the name Moshi puts in error messages; this one string adapter
     * also serves subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "msg")

    public override fun toString(): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 108206, arrayOf(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        // Capacity 61 is the 21-character prefix, the 39-character class name and the closing
        // parenthesis.
        return StringBuilder(61).append("GeneratedJsonAdapter(").append("ChinaUSABondF5HistoryChartResponseModel").append(')').toString()
    }

    public override fun fromJson(reader: JsonReader): ChinaUSABondF5HistoryChartResponseModel {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 108207, arrayOf<Class<*>>(JsonReader::class.java), ChinaUSABondF5HistoryChartResponseModel::class.java)
        if (patch.isSupported) {
            return patch.result as ChinaUSABondF5HistoryChartResponseModel
        }
        reader.beginObject()
        // code_ needs no set flag, because a JSON null for code is rejected below, so null here
        // can only mean the key was absent.
        var code_: Int? = null

        // The set flags tell an absent key from an explicit null: an absent key keeps the value
        // the base class starts with, while a JSON null overwrites it with null.
        var data_set: Boolean = false
        var data_: ChinaUSABondF5HistoryChartResponseModel.Data? = null

        var msg_set: Boolean = false
        var msg_: String? = null

        var subCode_set: Boolean = false
        var subCode_: String? = null

        var subMsg_set: Boolean = false
        var subMsg_: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code_ = intAdapter.fromJson(reader)
                    if (code_ == null) {
                        // A literal null for code stops parsing with a JsonDataException that
                        // names the field.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data_ = nullableDataAdapter.fromJson(reader)
                    data_set = true
                }
                2 -> {
                    msg_ = nullableStringAdapter.fromJson(reader)
                    msg_set = true
                }
                3 -> {
                    subCode_ = nullableStringAdapter.fromJson(reader)
                    subCode_set = true
                }
                4 -> {
                    subMsg_ = nullableStringAdapter.fromJson(reader)
                    subMsg_set = true
                }
            }
        }

        reader.endObject()
        // Fields are assigned only after the whole object is read, so a key that appears twice
        // ends with its last value.
        val result = ChinaUSABondF5HistoryChartResponseModel()
        result.code = (if (code_ != null) code_ else result.code)
        result.data = (if (data_set) data_ else result.data)
        result.msg = (if (msg_set) msg_ else result.msg)
        result.subCode = (if (subCode_set) subCode_ else result.subCode)
        result.subMsg = (if (subMsg_set) subMsg_ else result.subMsg)

        return result
    }

    public override fun toJson(writer: JsonWriter, value_: ChinaUSABondF5HistoryChartResponseModel?) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 108208, arrayOf<Class<*>>(JsonWriter::class.java, ChinaUSABondF5HistoryChartResponseModel::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // Null values must go through a nullSafe wrapper around this adapter; a bare null throws
        // here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are written in this fixed order, whether or not they were present when the
        // object was read.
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
