/*
 * Converts the fund retrieval response between JSON and FundResultModel, using the five keys code,
 * data, msg, subCode and subMsg. Each overriding method first passes its arguments to PatchProxy
 * with the shared changeQuickRedirect field, and runs its own body only when the returned result
 * is not supported. fromJson reads keys in any order into locals with presence flags, then copies
 * only the keys it saw onto a fresh model, so absent keys keep the model's defaults. toJson writes
 * all five keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

/**
 * Json 适配器
 */
class FundResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<FundResultModel>()  {
    override fun toString(): String {
        // When a redirect is installed and reports this method as supported, its result replaces
        // the default description below.
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 73375, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        val patchSb = StringBuilder(37)
        patchSb.append("GeneratedJsonAdapter(").append("FundResultModel").append(')')
        return patchSb.toString()
    }

    /**
     * selectName returns positions in this list, from code at 0 to subMsg at 4, so any reordering
     * must be mirrored in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * Adapter for the non-null integer code; fromJson still checks its result and throws on null.
     */
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.java,
            emptySet(),
            "code"
        )
    private val dataAdapter: JsonAdapter<FundResultModel.Data?> = moshi.adapter(
            FundResultModel.Data::class.java,
            emptySet(),
            "data"
        )
    /**
     * One adapter serves msg, subCode and subMsg, since all three are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
            emptySet(),
        "msg"
    )

    override fun fromJson(reader: JsonReader): FundResultModel {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73376, arrayOf<Class<*>>(JsonReader::class.java), FundResultModel::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as FundResultModel
        }
        reader.beginObject()
        // Each value has a paired flag so that a key present with JSON null can be told apart from
        // a missing key.
        var code: Int? = null
        var codeSet = false
        var data: FundResultModel.Data? = null
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var subCode: String? = null
        var subCodeSet = false
        var subMsg: String? = null
        var subMsgSet = false
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped together with their values, and a repeated key
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = codeAdapter.fromJson(reader)
                    // A null code is not stored; it throws a JsonDataException naming the field
                    // and the reader path.
                    if (code == null) {
                        val text = Util.unexpectedNull("code", "code", reader)
                        throw text
                    }
                    codeSet = true
                }
                1 -> {
                    data = dataAdapter.fromJson(reader)
                    dataSet = true
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                3 -> {
                    subCode = stringAdapter.fromJson(reader)
                    subCodeSet = true
                }
                4 -> {
                    subMsg = stringAdapter.fromJson(reader)
                    subMsgSet = true
                }
            }
        }
        reader.endObject()
        // Example: {"code":0,"msg":null} yields code 0 and msg null, while data, subCode and
        // subMsg keep what the no-argument constructor set.
        val model = FundResultModel()
        model.code = if (codeSet) code!! else model.code
        model.data = if (dataSet) data else model.data
        model.msg = if (msgSet) msg else model.msg
        model.subCode = if (subCodeSet) subCode else model.subCode
        model.subMsg = if (subMsgSet) subMsg else model.subMsg
        return model
    }

    override fun toJson(writer: JsonWriter, value: FundResultModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 73377, arrayOf<Class<*>>(JsonWriter::class.java, FundResultModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model throws here, so callers that need JSON null output must wrap this adapter
        // with nullSafe().
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is named even when its value is null; whether the pair is actually emitted
        // then depends on the writer's serializeNulls setting.
        writer.name("code")
        codeAdapter.toJson(writer, value!!.code)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("subCode")
        stringAdapter.toJson(writer, value.subCode)
        writer.name("subMsg")
        stringAdapter.toJson(writer, value.subMsg)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
