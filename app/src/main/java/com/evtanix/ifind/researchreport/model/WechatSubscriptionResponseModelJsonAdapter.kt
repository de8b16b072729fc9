/*
 * Reads and writes WechatSubscriptionResponseModel for Moshi, covering the code, data, msg,
 * subCode and subMsg properties it inherits from NewBaseResponseModel. fromJson matches keys
 * against options. It decodes code with a non-null Int adapter and the rest with nullable list and
 * string adapters, then copies what it saw onto a new model. toJson writes all five keys in a
 * fixed order. Each public method first calls PatchProxy.proxy with changeQuickRedirect and
 * returns early with its result when isSupported is true.
 */
package com.evtanix.ifind.researchreport.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WechatSubscriptionResponseModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<WechatSubscriptionResponseModel>() {
    companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null;
    }
    /**
     * Indices 0 to 4 follow this order and must stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * Non-null Int adapter; fromJson rejects a JSON null for code instead of storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "code")

    /**
     * Elements are decoded by whatever adapter Moshi supplies for WechatBean.
     */
    private val nullableListOfWechatBeanAdapter: JsonAdapter<List<WechatBean>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WechatBean::class.java),
                    emptySet(), "data")

    /**
     * Shared by msg, subCode and subMsg; "msg" only names the field in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 83909, arrayOf(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 53 is 21 for the prefix, 31 for the type name and 1 for the closing
        // parenthesis.
        return StringBuilder(53).append("GeneratedJsonAdapter(").append("WechatSubscriptionResponseModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): WechatSubscriptionResponseModel {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 83910, arrayOf(JsonReader::class.java), WechatSubscriptionResponseModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as WechatSubscriptionResponseModel
        }
        reader.beginObject()
        // code has no Set flag. Here null means "not seen", which works because a code that is
        // present can never be null.
        var code: Int? = null
        var data: List<WechatBean>? = null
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
                    // An explicit {"code":null} throws the error built by Util.unexpectedNull,
                    // which names the field and the reader's path, rather than quietly keeping a
                    // default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    data = nullableListOfWechatBeanAdapter.fromJson(reader)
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
        val result = WechatSubscriptionResponseModel()
        // For {} code stays null, so the inherited default is kept; for {"code":200} the model
        // gets 200.
        result.code = code ?: result.code
        // Unlike code, data may be cleared: {"data":null} sets dataSet and stores null, while a
        // missing key leaves the inherited default.
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    override fun toJson(writer: JsonWriter, value_: WechatSubscriptionResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83911, arrayOf(JsonWriter::class.java, WechatSubscriptionResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in options order; null values other than code follow the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableListOfWechatBeanAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
