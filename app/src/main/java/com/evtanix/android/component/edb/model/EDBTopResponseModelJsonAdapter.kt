/*
 * Reads and writes EDBTopResponseModel as a JSON object with the keys code, data, msg, subCode and
 * subMsg. The nested data object goes to the DataBean adapter resolved through Moshi. The three
 * string fields share one nullable string adapter. code is handled unlike the rest: it uses a
 * non-null Int adapter and has no set flag. A JSON null for code is therefore an error, while a
 * missing code leaves the model's own default. Each public method first offers the call to
 * PatchProxy.
 */
package com.evtanix.android.component.edb.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EDBTopResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<EDBTopResponseModel>() {
    private val options: JsonReader.Options
    /**
     * Non-null Int adapter, so code can never be read back as null, unlike the nullable adapters
     * beside it.
     */
    private val intAdapter: JsonAdapter<Int>
    private val nullableDataBeanAdapter: JsonAdapter<EDBTopResponseModel.DataBean?>
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        // Indexes 0 to 4 follow this order, and the when branches in fromJson must match it.
        options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "code")
        nullableDataBeanAdapter = moshi.adapter(EDBTopResponseModel.DataBean::class.java, emptySet(), "data")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "msg")
    }

    override fun toString(): String {
        // Hand over to an installed hot patch, if any
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21230, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val builder = StringBuilder(41).append("GeneratedJsonAdapter(").append("EDBTopResponseModel").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): EDBTopResponseModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21231, arrayOf<Class<*>>(JsonReader::class.java), EDBTopResponseModel::class.java)
        if (result.isSupported) {
            return result.result as EDBTopResponseModel
        }
        reader.beginObject()
        // code needs no separate flag, because null here can only mean the key was never seen.
        var code: Int? = null
        var data: EDBTopResponseModel.DataBean? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A present "code": null throws here, naming both the property and the JSON
                    // key. For example {"code":null} fails, while {} does not.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = nullableDataBeanAdapter.fromJson(reader)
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
        val model = EDBTopResponseModel()
        // Example: {"code":0,"msg":null} gives code 0 and msg null, while data, subCode and subMsg
        // keep the values from EDBTopResponseModel().
        model.code = if (code != null) code else model.code
        model.data = if (dataSet) data else model.data
        model.msg = if (msgSet) msg else model.msg
        model.subCode = if (subCodeSet) subCode else model.subCode
        model.subMsg = if (subMsgSet) subMsg else model.subMsg
        return model
    }

    override fun toJson(writer: JsonWriter, value_: EDBTopResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 21232, arrayOf<Class<*>>(JsonWriter::class.java, EDBTopResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null input is rejected instead of written as JSON null; wrap the adapter in nullSafe()
        // for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // Every one of the five keys is always written, in the same order as options, including
        // ones whose value is null.
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataBeanAdapter.toJson(writer, value_.data)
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
