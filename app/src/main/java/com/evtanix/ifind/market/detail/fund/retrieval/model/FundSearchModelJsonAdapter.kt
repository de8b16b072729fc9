/*
 * Reads and writes FundSearchModel as a JSON object with the keys code, data, msg, subCode and
 * subMsg. It hands the int, the Data list and the strings to adapters it gets from the Moshi
 * instance at construction. fromJson collects values into locals and records which keys appeared,
 * then copies them onto a new FundSearchModel. A key missing from the input therefore leaves the
 * constructor's default in place, while an explicit null overwrites it. toJson emits the same five
 * keys in a fixed order. Each override first lets PatchProxy answer through changeQuickRedirect
 * and returns that result when isSupported is true.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FundSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<FundSearchModel>() {

    /**
     * selectName returns the index in this list, and the when branches below match on it: 0 is
     * code, 1 data, 2 msg, 3 subCode and 4 subMsg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    /**
     * List elements are read and written through whatever adapter Moshi holds for
     * FundSearchModel.Data.
     */
    private val nullableListOfNullableDataAdapter: JsonAdapter<List<FundSearchModel.Data>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java, FundSearchModel.Data::class.java
        ), emptySet(), "data"
    )

    /**
     * msg, subCode and subMsg all share this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73388, arrayOf(), kotlin.String::class.java)
            if (proxy.isSupported) return proxy.result as String
        }
        // Capacity 37 is the exact length of the result: 21 characters of prefix, 15 of class name
        // and 1 closing parenthesis.
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(")
        sb.append("FundSearchModel")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): FundSearchModel {
        if (changeQuickRedirect != null) {
            var proxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 73389, arrayOf(JsonReader::class.java), FundSearchModel::class.java)
            if (proxy.isSupported) return proxy.result as FundSearchModel
        }
        reader.beginObject()
        var code: Int? = null
        var data: List<FundSearchModel.Data>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // Flags tracking which nullable fields were present in the JSON
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = intAdapter.fromJson(reader)
                    // Only an explicit JSON null for code fails here. A missing code key does not
                    // throw, and the default is kept below.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }

                1 -> {
                    data = nullableListOfNullableDataAdapter.fromJson(reader)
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
        var assemble = FundSearchModel()
        // code can be null here only when the key was absent, so the instance's default is kept.
        assemble.code = if (code != null) {
            code as Int
        } else {
            assemble.code
        }
        // Example: {"code":0,"data":null} sets data to null, while {"code":0} keeps whatever data
        // the new instance started with.
        assemble.data = if (!dataSet) assemble.data else data
        assemble.msg = if (!msgSet) {
            assemble.msg
        } else {
            msg
        }
        assemble.subCode = if (!subCodeSet) assemble.subCode else subCode
        if (!subMsgSet) {
            subMsg = assemble.subMsg
        }
        assemble.subMsg = subMsg
        return assemble
    }

    override fun toJson(writer: JsonWriter, value_: FundSearchModel?) {
        if (changeQuickRedirect != null) {
            var proxy = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 73390, arrayOf(JsonWriter::class.java, FundSearchModel::class.java), Void.TYPE)
            if (proxy.isSupported) return
        }
        // A null value is rejected rather than written; callers that want null output need the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // All five names are written on every call; whether a null value appears depends on the
        // writer's serializeNulls setting.
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableListOfNullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
