/*
 * Converts SubscribeWechatPageFragment.GetWXCodeResponseModel to and from a JSON object with keys
 * code, data, msg, subCode and subMsg. The Int, String and nested DataBean work goes to Moshi
 * adapters obtained once in the constructor. Each public method first calls PatchProxy.proxy with
 * the shared changeQuickRedirect field. When the proxy reports isSupported, its result is used and
 * the body below does not run. Reading starts from a default model and replaces only the fields
 * the JSON supplied; writing emits all five keys in a fixed order.
 */
package com.evtanix.ifind.researchreport.page

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SubscribeWechatPageFragment_GetWXCodeResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeWechatPageFragment.GetWXCodeResponseModel>() {
    /**
     * The key order fixes the indexes that selectName returns, 0 for code through 4 for subMsg, so
     * reordering these names without changing the when branches in fromJson would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataBeanAdapter: JsonAdapter<SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean?> = moshi.adapter(SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean::class.java, emptySet(), "data")

    /**
     * This single String adapter serves msg, subCode and subMsg alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 84071, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 72 is the exact result length: 21 prefix characters, 50 for the type name and
        // one closing parenthesis.
        return StringBuilder(72).append("GeneratedJsonAdapter(").append("SubscribeWechatPageFragment.GetWXCodeResponseModel").append(')').toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SubscribeWechatPageFragment.GetWXCodeResponseModel {
        // If the proxy takes over, nothing in this method touches the reader, so the returned
        // model replaces all parsing below.
        val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 84072, arrayOf<Class<*>?>(JsonReader::class.java), SubscribeWechatPageFragment.GetWXCodeResponseModel::class.java)
        if (result.isSupported) {
            return result.result as SubscribeWechatPageFragment.GetWXCodeResponseModel
        }
        reader.beginObject()
        var code: Int? = null
        var data: SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // These flags tell an absent key from one sent as JSON null: both leave the local at null,
        // but only a present key sets its flag, and only then is the model's default replaced.
        var dataSet: Boolean = false
        var msgSet: Boolean = false
        var subCodeSet: Boolean = false
        var subMsgSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // code is a non-null Int, so an explicit null throws the exception built by
                    // Util.unexpectedNull, while a missing key leaves code null and keeps the
                    // model's default. A repeated key overwrites, so the last occurrence wins.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName followed by skipValue drops the whole unknown entry, nested content
                    // included, so extra keys do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"msg":null} sets msgSet, so msg becomes null; {} leaves every field at the
        // value given by the no-argument constructor.
        return SubscribeWechatPageFragment.GetWXCodeResponseModel().also {
            it.code = code ?: it.code
            it.data = if (dataSet) data else it.data
            it.msg = if (msgSet) msg else it.msg
            it.subCode = if (subCodeSet) subCode else it.subCode
            it.subMsg = if (subMsgSet) subMsg else it.subMsg
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SubscribeWechatPageFragment.GetWXCodeResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 84073, arrayOf<Class<*>?>(JsonWriter::class.java, SubscribeWechatPageFragment.GetWXCodeResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // A null model is refused rather than written as JSON null; callers who need that wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; whether such a pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("code")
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
