/*
 * Reads and writes HotTopicIntroduceModel as a JSON object with the keys code, data, msg, subCode
 * and subMsg, passing each value to an adapter taken from the given Moshi instance. fromJson
 * accepts the keys in any order and holds them in locals. It then builds a default-constructed
 * model and overwrites only the fields whose keys appeared. toJson writes all five keys in a fixed
 * order. Each method first asks PatchProxy, using the shared changeQuickRedirect; when that
 * reports a supported result, the method returns that result instead of running its own body.
 */
package com.evtanix.ifind.market.first.page.fund.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HotTopicIntroduceModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HotTopicIntroduceModel>() {

    /**
     * selectName returns the position of a name in this list, so the when branches 0 to 4 in
     * fromJson rely on this order; reordering it would send values into the wrong fields.
     */
    private val options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * Non-null Int adapter, so a JSON null for code is rejected in fromJson rather than stored.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, setOf<Annotation>(), "code")

    /**
     * Reads data as a String-to-String map; the nullable type lets a JSON null be stored as null.
     */
    private val nullableMutableMapOfStringStringAdapter =
        moshi.adapter<Map<String, String>?>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ), setOf<Annotation>(), "data"
        )

    /**
     * Shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, setOf<Annotation>(), "msg")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81511, arrayOf(), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else "GeneratedJsonAdapter(" + "HotTopicIntroduceModel" + ')'
    }

    override fun fromJson(reader: JsonReader): HotTopicIntroduceModel {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf(reader),
                this,
                changeQuickRedirect,
                false,
                81512,
                arrayOf<Class<*>>(JsonReader::class.java),
                HotTopicIntroduceModel::class.java
            )
        // When the redirect handles the call, its result is returned and this method does not
        // touch the reader.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as HotTopicIntroduceModel
        }
        reader.beginObject()
        // For code, null means the key was absent, since its adapter never yields null; the other
        // four can legitimately be null, so separate Set flags record whether their keys were
        // seen.
        var code: Int? = null
        var data: Map<String, String>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws through Util.unexpectedNull, which names the field and
                // the reader's path.
                0 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    data = nullableMutableMapOfStringStringAdapter.fromJson(reader)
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
                    // For an unknown key, both the name and its value are skipped so the loop
                    // resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input {"msg":null} leaves code, data, subCode and subMsg at the constructor's
        // defaults but sets msg to null, because msgSet is true; if the msg key were absent, the
        // default would stay.
        return HotTopicIntroduceModel().let {
            it.code = code ?: it.code
            it.data = if (dataSet) data else it.data
            it.msg = if (msgSet) msg else it.msg
            it.subCode = if (subCodeSet) subCode else it.subCode
            it.subMsg = if (subMsgSet) subMsg else it.subMsg
            it
        }
    }

    override fun toJson(writer: JsonWriter, value_: HotTopicIntroduceModel?) {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                81513,
                arrayOf(JsonWriter::class.java, HotTopicIntroduceModel::class.java),
                Void.TYPE
            )
        if (patchProxyResult.isSupported) {
            return
        }
        // Only non-null values are accepted; as the message says, callers must wrap the adapter
        // with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Names are written in the same order as options; null values go through the nullable
        // adapters, and the writer's serializeNulls setting decides whether those names appear in
        // the output.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableMutableMapOfStringStringAdapter.toJson(writer, value_.data)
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
