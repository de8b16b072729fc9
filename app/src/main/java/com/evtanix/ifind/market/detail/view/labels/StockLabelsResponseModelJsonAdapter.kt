/*
 * Reads and writes the stock labels response envelope with Moshi, matching the five keys code,
 * data, msg, subCode and subMsg by index. Nested data is handed to whatever Data adapter the Moshi
 * instance resolves, and the three string keys share one nullable adapter. Parsing records which
 * keys appeared, so absent keys keep the defaults of a freshly constructed model. Writing emits
 * all five keys in a fixed order. Every method first asks PatchProxy and returns its result when
 * it reports the call as supported.
 */
package com.evtanix.ifind.market.detail.view.labels

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [StockLabelsResponseModel].
 */
class StockLabelsResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<StockLabelsResponseModel>() {

    /**
     * selectName returns the position in this list, which is 0 code, 1 data, 2 msg, 3 subCode and
     * 4 subMsg, so the order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<StockLabelsResponseModel.Data?> =
        moshi.adapter(StockLabelsResponseModel.Data::class.java, emptySet(), "data")

    /**
     * This one adapter is reused for msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 78823, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patch.isSupported) return patch.result as String
        // The capacity is the exact output length: 21 characters for the prefix, plus 24 for the
        // class name, plus 1 for the closing parenthesis, gives 46.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("StockLabelsResponseModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): StockLabelsResponseModel {
        val patch2 = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 78824, arrayOf<Class<*>?>(JsonReader::class.java), StockLabelsResponseModel::class.java)
        if (patch2.isSupported) return patch2.result as StockLabelsResponseModel
        // Each flag separates a key that was missing from a key that was present with an explicit
        // null, so only present keys overwrite the model's defaults.
        var codeSet = false
        var code: Int? = null
        var dataSet = false
        var data: StockLabelsResponseModel.Data? = null
        var msgSet = false
        var msg: String? = null
        var subCodeSet = false
        var subCode: String? = null
        var subMsgSet = false
        var subMsg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped by skipping its name and then its whole value,
                    // which may be a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val _v = intAdapter.fromJson(reader)
                    // code is required to be non-null, so a JSON null throws with the field and
                    // key name instead of being stored.
                    if (_v == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    } else {
                        code = _v
                    }
                    codeSet = true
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
        // The model is built with its no-arg constructor, and then only the keys that were read
        // are assigned. For example, {"code":0} sets code to 0 and leaves data, msg, subCode and
        // subMsg at their defaults. If a key repeats, its last value wins.
        return StockLabelsResponseModel().also {
            // code cannot be null here, because codeSet only becomes true after a non-null value
            // has been assigned.
            it.code = if (codeSet) code!! else it.code
            it.data = if (dataSet) data else it.data
            it.msg = if (msgSet) msg else it.msg
            it.subCode = if (subCodeSet) subCode else it.subCode
            it.subMsg = if (subMsgSet) subMsg else it.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: StockLabelsResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 78825, arrayOf<Class<*>?>(JsonWriter::class.java, StockLabelsResponseModel::class.java), Void.TYPE).isSupported) return
        // A null model is rejected; callers that need to write null must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
