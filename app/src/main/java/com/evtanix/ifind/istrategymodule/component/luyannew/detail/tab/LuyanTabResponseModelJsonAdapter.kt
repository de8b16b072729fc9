/*
 * Reads and writes LuyanTabResponseModel for Moshi by walking the JSON object key by key. fromJson
 * matches each key against the options table and hands each value to a per-type adapter. It then
 * copies onto a fresh instance only the fields that appeared, so absent keys keep that instance's
 * defaults. toJson writes the five fields in a fixed order.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 *    desc   : 路演 Tab 请求返回结果的 Moshi 适配器
 */
class LuyanTabResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<LuyanTabResponseModel>() {

    /**
     * selectName returns a key's index in this list, so the when branches 0 to 4 in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * code uses a non-null Int adapter, so fromJson rejects a JSON null for it instead of storing
     * it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<LuyanTabResponseModel.Data?> =
            moshi.adapter(LuyanTabResponseModel.Data::class.java, emptySet(), "data")

    /**
     * One nullable String adapter serves msg, subCode and subMsg alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("LuyanTabResponseModel").append(')')
    }

    override fun fromJson(reader: JsonReader): LuyanTabResponseModel {
        reader.beginObject()
        var code: Int? = null
        var data: LuyanTabResponseModel.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // 记录哪些字段在 JSON 中出现过，未出现的保留默认值
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "code": null throws through Util.unexpectedNull, while a missing
                // code leaves this local null and the default is kept below.
                0 -> code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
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
                    // Keys outside the options list are skipped together with their whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = LuyanTabResponseModel()
        result.code = code ?: result.code
        // Example: {"code":0,"msg":null,"x":1} yields code 0 and msg null, while data, subCode and
        // subMsg keep whatever the constructor set, because their flags stay false.
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    /**
     * A null model throws here, so callers that may pass null must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LuyanTabResponseModel?) {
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

}
