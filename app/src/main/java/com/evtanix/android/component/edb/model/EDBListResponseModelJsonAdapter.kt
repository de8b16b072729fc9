/*
 * Reads and writes the EDBListResponseModel envelope as a JSON object with the keys code, data,
 * msg, subCode and subMsg. The constructor fetches a child adapter from Moshi for each value type,
 * and data is handed to the DataBean adapter. fromJson records which keys actually appeared, so
 * absent keys keep the defaults of a freshly built model, while toJson always writes all five keys
 * in a fixed order. toString, fromJson and toJson each ask PatchProxy first and return its result
 * when it reports isSupported.
 */
package com.evtanix.android.component.edb.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EDBListResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<EDBListResponseModel>() {
    /**
     * The order here fixes the indices selectName returns (0 code through 4 subMsg); reordering it
     * requires changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataBeanAdapter: JsonAdapter<EDBListResponseModel.DataBean?>
        = moshi.adapter(EDBListResponseModel.DataBean::class.java, emptySet(), "data")

    /**
     * One nullable String adapter serves msg, subCode and subMsg; the "msg" argument only labels
     * it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            21215,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Produces "GeneratedJsonAdapter(EDBListResponseModel)", whose 21 + 20 + 1 = 42 characters
        // match the initial capacity.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("EDBListResponseModel").append(')')
        }
    }

    companion object {
        // Robust hot-fix redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun fromJson(reader: JsonReader): EDBListResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(reader as Any),
            this,
            changeQuickRedirect,
            false,
            21216,
            arrayOf<Class<*>>(
                JsonReader::class.java
            ),
            EDBListResponseModel::class.java
        )
        if (result.isSupported) {
            return result.result as EDBListResponseModel
        }
        // The input must be a JSON object; the reader throws on any other token.
        reader.beginObject()

        var code: Int? = null
        var data: EDBListResponseModel.DataBean? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null

        // These flags separate a key that is absent from one present with a JSON null, which the
        // nullable locals alone cannot tell apart.
        var codeIsSet = false
        var dataIsSet = false
        var msgIsSet = false
        var subCodeIsSet = false
        var subMsgIsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // 未知名称，跳过它
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for code throws a JsonDataException naming code instead of
                    // storing null.
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    codeIsSet = true
                }
                1 -> {
                    // An explicit "data": null still sets dataIsSet, so the model ends up with
                    // null data rather than its default.
                    data = nullableDataBeanAdapter.fromJson(reader)
                    dataIsSet = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgIsSet = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCodeIsSet = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsgIsSet = true
                }
            }
        }
        reader.endObject()
        // Copies only keys that appeared, e.g. {"code":0} sets code to 0 and leaves data, msg,
        // subCode and subMsg at whatever the new model starts with.
        return EDBListResponseModel().apply {
            // code!! cannot throw here, because codeIsSet is set only after a non-null read.
            this.code = if (codeIsSet) code!! else this.code
            this.data = if (dataIsSet) data else this.data
            this.msg = if (msgIsSet) msg else this.msg
            this.subCode = if (subCodeIsSet) subCode else this.subCode
            this.subMsg = if (subMsgIsSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: EDBListResponseModel?) {
        if (PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                21217,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    EDBListResponseModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null model is rejected; callers that must write null need this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        // A null data is written as a JSON null value, not omitted.
        nullableDataBeanAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
