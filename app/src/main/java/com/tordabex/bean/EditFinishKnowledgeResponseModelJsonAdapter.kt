/*
 * Converts EditFinishKnowledgeResponseModel to and from JSON through Moshi, covering the keys
 * code, data, msg, subCode and subMsg, where data is a nullable Boolean. The constructor builds a
 * key table and fetches the child adapters once. fromJson matches each key against the table,
 * keeps presence flags, and then copies the present values onto a new model. toJson emits the keys
 * in the same order. Every method gives a Robust patch proxy the first chance to handle the call.
 */
package com.tordabex.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class EditFinishKnowledgeResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<EditFinishKnowledgeResponseModel>() {
    /**
     * The index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    private val nullableBooleanAdapter: JsonAdapter<Boolean>
    private val nullableStringAdapter: JsonAdapter<String>

    override fun toString(): String {
        // Robust hot-fix hook: a loaded patch may take over this method
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            516,
            arrayOfNulls<Class<*>>(0),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // 54 is the exact length of the result: 21 for the prefix, 32 for the class name and 1 for
        // the parenthesis.
        val sb: StringBuilder = StringBuilder(54)
        sb.append("GeneratedJsonAdapter(").append("EditFinishKnowledgeResponseModel").append(')')
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EditFinishKnowledgeResponseModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            517,
            arrayOf<Class<*>>(JsonReader::class.java),
            EditFinishKnowledgeResponseModel::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as EditFinishKnowledgeResponseModel
        }
        // code needs no presence flag because a null value for it throws below. The other four
        // need flags to tell an explicit null from an absent key.
        var code: Int? = null
        var data: Boolean? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are consumed with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // For example, {"code":null} fails here, while a body lacking code passes and
                    // keeps the constructor's code.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    // JSON true or false becomes a boxed Boolean, and JSON null is stored as null
                    // because data uses the nullable Boolean adapter.
                    data = nullableBooleanAdapter.fromJson(reader)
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
        // Fields start from the no-argument constructor, and each is overwritten only when its key
        // was read.
        val result: EditFinishKnowledgeResponseModel = EditFinishKnowledgeResponseModel()
        result.code = code ?: result.code
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EditFinishKnowledgeResponseModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                518,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    EditFinishKnowledgeResponseModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named, null or not, and the writer's serializeNulls setting decides whether
        // nulls reach the output.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableBooleanAdapter.toJson(writer, value_.data)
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
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }

    init {
        val options: JsonReader.Options =
            JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
        this.options = options
        val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(
                Int::class.java, emptySet(), "code"
            )
        this.intAdapter = intAdapter
        // javaObjectType requests the boxed java.lang.Boolean so that the adapter accepts null,
        // whereas code uses Int::class.java, the primitive int.
        val nullableBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(
                Boolean::class.javaObjectType, emptySet(),
                "data"
            )
        this.nullableBooleanAdapter = nullableBooleanAdapter
        // One string adapter serves msg, subCode and subMsg.
        val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(
                String::class.java, emptySet(),
                "msg"
            )
        this.nullableStringAdapter = nullableStringAdapter
    }
}
