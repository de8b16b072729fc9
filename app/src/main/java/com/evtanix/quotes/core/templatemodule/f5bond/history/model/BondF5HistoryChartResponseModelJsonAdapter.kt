/*
 * Reads and writes BondF5HistoryChartResponseModel as a JSON object with the keys code, data, msg,
 * subCode and subMsg. The data payload goes to whatever Data adapter Moshi supplies, and code and
 * the strings go to Moshi's built-in adapters. fromJson collects each field into a local plus a
 * presence flag, then builds the model once the object closes, so key order in the JSON does not
 * matter. Each public method first asks PatchProxy whether an installed changeQuickRedirect
 * handles the call, and if it does, that result is returned instead of the method's own body.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BondF5HistoryChartResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<BondF5HistoryChartResponseModel>() {

    /**
     * selectName returns the index of the matched key in this list, so this order must match the
     * when branches in fromJson; a key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableDataAdapter: JsonAdapter<BondF5HistoryChartResponseModel.Data?> =
            moshi.adapter(BondF5HistoryChartResponseModel.Data::class.java, emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108513, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "BondF5HistoryChartResponseModel" + ")"
    }

    override fun fromJson(reader: JsonReader): BondF5HistoryChartResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 108514, arrayOf<Class<*>>(JsonReader::class.java), BondF5HistoryChartResponseModel::class.java)
        if (result.isSupported) {
            return result.result as BondF5HistoryChartResponseModel
        }
        reader.beginObject()
        var code: Int? = null
        var data: BondF5HistoryChartResponseModel.Data? = null
        // Each Set flag records that the key appeared, even with a null value, so an explicit null
        // can overwrite a default while a missing key leaves it alone.
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var subCode: String? = null
        var subCodeSet = false
        var subMsg: String? = null
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here ends parsing with a JsonDataException that names code.
                    code = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code", reader)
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
        return BondF5HistoryChartResponseModel().apply {
            // code has no flag, so a missing code keeps the model's default. For example,
            // {"msg":"ok"} keeps the default code and sets msg to "ok", while {"msg":null} sets
            // msg to null.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: BondF5HistoryChartResponseModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 108515, arrayOf<Class<*>>(JsonWriter::class.java, BondF5HistoryChartResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written on every call in a fixed order, whether or not they were
        // present when the model was read.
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

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
