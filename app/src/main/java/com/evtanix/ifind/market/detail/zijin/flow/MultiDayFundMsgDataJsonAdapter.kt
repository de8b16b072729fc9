/*
 * Converts MultiDayFundMsgData to and from JSON with Moshi. fromJson walks the object once, hands
 * each known key to an adapter built in the constructor and records which keys appeared. It then
 * copies only those onto a fresh instance, so absent keys keep the base model's defaults. toJson
 * writes all five keys in a fixed order, and each method first returns PatchProxy.proxy's result
 * when it reports isSupported.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import com.evtanix.ifind.market.detail.zijin.flow.MultiDayFundMsgData.Data
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class MultiDayFundMsgDataJsonAdapter(moshi: Moshi) : JsonAdapter<MultiDayFundMsgData>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode"
            , "subMsg")

    /**
     * A non-null Int adapter; fromJson below still checks its result and rejects a null code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
            "data")

    /**
     * Shared by msg, subCode and subMsg, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        // When the proxy reports isSupported, its result replaces the body below, and every method
        // of the adapter opens with this check.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79700, arrayOf<Class<*>>(), String::class.java) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 41 is the exact length: 21 characters of prefix, 19 of the class name and one
        // closing parenthesis.
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("MultiDayFundMsgData").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): MultiDayFundMsgData {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 79701, arrayOf<Class<*>>(JsonReader::class.java), MultiDayFundMsgData::class.java) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as MultiDayFundMsgData
        }
        // These flags tell a key that was absent from one that was present with a null value,
        // which the nullable locals alone cannot do.
        var code_set = false
        var data_set = false
        var msg_set = false
        var subCode_set = false
        var subMsg_set = false
        reader.beginObject()
        var code: Int? = null
                var data: Data? = null
                var msg: String? = null
                var subCode: String? = null
                var subMsg: String? = null
                while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A JSON null for code throws via Util.unexpectedNull instead of being stored,
                    // so code_set becomes true only with a non-null value and code!! below cannot
                    // fail.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    code_set = true
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    data_set = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_set = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCode_set = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsg_set = true
                }
            }
        }
        reader.endObject()
        val multiDayFundMsgData = MultiDayFundMsgData()
        // For input {"code":0,"msg":null,"x":1}, code becomes 0 and msg becomes null, x is
        // skipped, and data, subCode and subMsg keep the values the new instance was created with.
        multiDayFundMsgData.code = if (code_set) code!! else multiDayFundMsgData.code
        multiDayFundMsgData.data = if (data_set) data else multiDayFundMsgData.data
        multiDayFundMsgData.msg = if (msg_set) msg else multiDayFundMsgData.msg
        multiDayFundMsgData.subCode = if (subCode_set) subCode else multiDayFundMsgData.subCode
        multiDayFundMsgData.subMsg = if (subMsg_set) subMsg else multiDayFundMsgData.subMsg
        return multiDayFundMsgData
    }

    override fun toJson(writer: JsonWriter, multiDayFundMsgData: MultiDayFundMsgData?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, multiDayFundMsgData), this, changeQuickRedirect, false, 79702, arrayOf<Class<*>>(JsonWriter::class.java, MultiDayFundMsgData::class.java), Void.TYPE) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return
        }
        // A null top-level value throws NullPointerException here, so callers needing null output
        // must wrap the adapter with nullSafe().
        Objects.requireNonNull<MultiDayFundMsgData?>(multiDayFundMsgData, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, multiDayFundMsgData!!.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, multiDayFundMsgData.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, multiDayFundMsgData.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, multiDayFundMsgData.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, multiDayFundMsgData.subMsg)
        writer.endObject()
    }
}
