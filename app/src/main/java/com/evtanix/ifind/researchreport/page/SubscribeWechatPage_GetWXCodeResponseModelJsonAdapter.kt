/*
 * Reads and writes SubscribeWechatPage.GetWXCodeResponseModel as a JSON object with the keys code,
 * data, msg, subCode and subMsg. Moshi adapters for Int, String and the nested DataBean are looked
 * up once at construction and reused on every call. Every public method first consults
 * PatchProxy.proxy with changeQuickRedirect and returns the proxy's value when isSupported is
 * true. Parsing fills a freshly constructed model only where keys appeared; serializing always
 * emits the same five names in order.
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

class SubscribeWechatPage_GetWXCodeResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeWechatPage.GetWXCodeResponseModel>() {
    /**
     * selectName reports a key's position in this list, and the when branches below depend on that
     * position: code 0, data 1, msg 2, subCode 3, subMsg 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataBeanAdapter: JsonAdapter<SubscribeWechatPage.GetWXCodeResponseModel.DataBean?> = moshi.adapter(SubscribeWechatPage.GetWXCodeResponseModel.DataBean::class.java, emptySet(), "data")

    /**
     * msg, subCode and subMsg all go through this one nullable String adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 84077, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 64 matches the finished string: 21 prefix characters, 42 for the type name and one
        // parenthesis.
        return StringBuilder(64).append("GeneratedJsonAdapter(").append("SubscribeWechatPage.GetWXCodeResponseModel").append(')').toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SubscribeWechatPage.GetWXCodeResponseModel {
        // When the proxy answers, the reader is left as the replacement left it and no parsing
        // below happens.
        val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 84078, arrayOf<Class<*>?>(JsonReader::class.java), SubscribeWechatPage.GetWXCodeResponseModel::class.java)
        if (result.isSupported) {
            return result.result as SubscribeWechatPage.GetWXCodeResponseModel
        }
        reader.beginObject()
        var code: Int? = null
        var data: SubscribeWechatPage.GetWXCodeResponseModel.DataBean? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // Set flags separate "key absent" from "key present with null": only the latter overwrites
        // the default when the model is built.
        var dataSet: Boolean = false
        var msgSet: Boolean = false
        var subCodeSet: Boolean = false
        var subMsgSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for code throws through Util.unexpectedNull; omitting code
                    // is allowed and leaves the default in place.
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
                    // Unknown entries are skipped name and value together, so new server fields
                    // are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"code":0,"subMsg":null} sets code to 0 and subMsg to null, and msg, subCode
        // and data keep their constructor defaults.
        return SubscribeWechatPage.GetWXCodeResponseModel().also {
            it.code = code ?: it.code
            it.data = if (dataSet) data else it.data
            it.msg = if (msgSet) msg else it.msg
            it.subCode = if (subCodeSet) subCode else it.subCode
            it.subMsg = if (subMsgSet) subMsg else it.subMsg
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SubscribeWechatPage.GetWXCodeResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 84079, arrayOf<Class<*>?>(JsonWriter::class.java, SubscribeWechatPage.GetWXCodeResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // Writing a null model is refused; nullSafe() is the way to allow JSON null here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null-valued fields are still named here; the writer's serializeNulls setting decides
        // whether they appear in the output.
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
