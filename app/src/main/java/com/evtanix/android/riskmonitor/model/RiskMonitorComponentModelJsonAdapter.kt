/*
 * Converts RiskMonitorComponentModel to and from JSON with Moshi, reading and writing the keys
 * code, data, msg, subCode and subMsg. The constructor gets one adapter per value type from the
 * Moshi instance, and the string adapter is shared by msg, subCode and subMsg. fromJson gathers
 * values into locals while scanning the object, then copies them onto a fresh model, so absent
 * keys keep the model's constructor defaults. Each override first hands the call to PatchProxy and
 * returns its result when isSupported is true.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RiskMonitorComponentModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RiskMonitorComponentModel>() {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * The order fixes the indexes selectName returns: 0 code, 1 data, 2 msg, 3 subCode, 4 subMsg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableDataAdapter: JsonAdapter<RiskMonitorComponentModel.Data?> = moshi.adapter(RiskMonitorComponentModel.Data::class.java, emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 42716, arrayOfNulls<Class<*>>(0), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Capacity 47 is the exact length of the result: 21 characters of prefix, 25 of class name
        // and 1 closing parenthesis.
        val sb = StringBuilder(47)
        sb.append("GeneratedJsonAdapter(").append("RiskMonitorComponentModel").append(')')
        val result = sb.toString()
        return result
    }

    override fun fromJson(reader: JsonReader): RiskMonitorComponentModel {
        val proxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 42717, arrayOf(JsonReader::class.java), RiskMonitorComponentModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as RiskMonitorComponentModel
        }
        reader.beginObject()
        var code: Int? = null
        // Each Set flag separates an explicit JSON null from a missing key. For example,
        // {"msg":null} sets msg to null, while an object with no msg key leaves the default
        // untouched.
        var dataSet = false
        var data: RiskMonitorComponentModel.Data? = null
        var msgSet = false
        var msg: String? = null
        var subCodeSet = false
        var subCode: String? = null
        var subMsgSet = false
        var subMsg: String? = null
        // A key repeated in the object is simply read again, so the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // code may be absent but not null. A present null throws a JsonDataException
                    // that names the field and the reader path.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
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
        val result = RiskMonitorComponentModel(
        ).apply {
            // An absent code falls back to the value the constructor set. For example, {"data":{}}
            // yields the default code with a Data read from the empty object.
            this.code = code ?: this.code
            if (dataSet) {
                this.data = data
            }
            if (msgSet) {
                this.msg = msg
            }
            if (subCodeSet) {
                this.subCode = subCode
            }
            if (subMsgSet) {
                this.subMsg = subMsg
            }
        }
        return result
    }

    override fun toJson(
            writer: JsonWriter,
            value_: RiskMonitorComponentModel?
    ) {
        val proxyResult = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 42718, arrayOf(JsonWriter::class.java, RiskMonitorComponentModel::class.java), Void.TYPE)
        if (proxyResult.isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written on every call. Null fields become JSON null or are dropped,
        // according to the writer's serializeNulls setting.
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
