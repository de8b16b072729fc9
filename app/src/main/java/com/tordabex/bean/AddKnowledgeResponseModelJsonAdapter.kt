/*
 * Converts AddKnowledgeResponseModel to and from JSON with Moshi, covering the keys code, data,
 * msg, subCode and subMsg. The constructor builds a key table and looks up the child adapters
 * once. fromJson walks the object, matches keys against that table and copies only the values that
 * appeared onto a newly constructed model. toJson writes the same keys back in a fixed order. Each
 * public method first offers the call to a Robust patch proxy and runs its own body only when no
 * patch handles it.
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

class AddKnowledgeResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddKnowledgeResponseModel>() {
    /**
     * This is the key table for selectName, and its order fixes the branch indices in fromJson:
     * position 0 is code, 1 is data, and so on.
     */
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    private val nullableDataAdapter: JsonAdapter<AddKnowledgeResponseModel.Data>
    /**
     * One adapter is shared by msg, subCode and subMsg, because all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String>

    override fun toString(): String {
        // Robust hot-fix hook: a loaded patch may take over this method
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            510,
            arrayOfNulls<Class<*>>(0),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // A capacity of 47 is the exact output length: 21 characters of prefix, 25 of class name
        // and 1 for the closing parenthesis.
        val sb: StringBuilder = StringBuilder(47)
        sb.append("GeneratedJsonAdapter(").append("AddKnowledgeResponseModel").append(')')
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AddKnowledgeResponseModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            511,
            arrayOf<Class<*>>(JsonReader::class.java),
            AddKnowledgeResponseModel::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as AddKnowledgeResponseModel
        }
        // Locals hold the parsed values. The matching Set flags record whether a key was present
        // at all, so an explicit JSON null can be told apart from a missing key.
        var code: Int? = null
        var data: AddKnowledgeResponseModel.Data? = null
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
                    // selectName gives -1 for a key outside the table, and both the name and its
                    // whole value are skipped, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, as in every branch here.
                    code = intAdapter.fromJson(reader)
                    // A JSON null for code ends parsing with an exception instead of storing null.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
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
            }
        }
        reader.endObject()
        // The model comes from its no-argument constructor, so any field whose key was absent
        // keeps the value that constructor gave it.
        val result: AddKnowledgeResponseModel = AddKnowledgeResponseModel()
        result.code = code ?: result.code
        // For example, {"data":null} stores null, while a body with no data key leaves result.data
        // untouched.
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AddKnowledgeResponseModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                512,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    AddKnowledgeResponseModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in table order. Whether null values reach the output depends on the
        // writer's serializeNulls setting.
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

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }

    init {
        val options: JsonReader.Options =
            JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
        this.options = options
        // Child adapters are resolved once here and reused on every call. The last argument names
        // the property for Moshi's error reporting.
        val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(
                Int::class.java, emptySet(), "code"
            )
        this.intAdapter = intAdapter
        val nullableDataAdapter: JsonAdapter<AddKnowledgeResponseModel.Data> =
            moshi.adapter<AddKnowledgeResponseModel.Data>(
                AddKnowledgeResponseModel.Data::class.java, emptySet(),
                "data"
            )
        this.nullableDataAdapter = nullableDataAdapter
        val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(
                String::class.java, emptySet(),
                "msg"
            )
        this.nullableStringAdapter = nullableStringAdapter
    }
}
