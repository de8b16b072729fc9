/*
 * Converts ZuheBenchmarkResponseModel to and from JSON objects with the keys code, data, msg,
 * subCode and subMsg, where data is a list of string-to-string maps. The constructor looks up one
 * Moshi adapter per value type, and fromJson and toJson reuse these adapters on every call.
 * fromJson first collects the values into locals while it scans the object. Only after that does
 * it copy them into a newly constructed model, so any key missing from the JSON keeps the model's
 * default value. Each public method first lets PatchProxy answer, and runs its own body only when
 * no patch result is supported.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

public class ZuheBenchmarkResponseModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<ZuheBenchmarkResponseModel>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order; inserting or reordering a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
            "subMsg")

    /**
     * code is a non-null Int, so fromJson rejects a JSON null for it instead of storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Reads and writes data as a JSON array of objects with string values, for example
     * [{"a":"1"}].
     */
    private val nullableMutableListOfMutableMapOfNullableStringNullableStringAdapter:
            JsonAdapter<List<Map<String, String>>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java)), emptySet(), "data")

    /**
     * This one nullable String adapter serves msg, subCode and subMsg alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    override fun toString(): String {
        // A loaded hot-fix patch may take over this method
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                false, 28276,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity 48 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 26 for the class name and 1 for the closing parenthesis.
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("ZuheBenchmarkResponseModel")
                .append(')').toString()
    }

    /**
     * Reads exactly one JSON object and returns a new model; it throws if the reader is not at an
     * object or if code is explicitly null.
     */
    override fun fromJson(reader: JsonReader): ZuheBenchmarkResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect,
                false, 28277,
                arrayOf<Class<*>>(JsonReader::class.java), ZuheBenchmarkResponseModel::class.java)
        if (result.isSupported) {
            return result.result as ZuheBenchmarkResponseModel
        }
        reader.beginObject()
        var code: Int? = null
        // The *Set flags tell a JSON null apart from an absent key
        var dataSet = false
        var data: List<Map<String, String>>? = null
        var msgSet = false
        var msg: String? = null
        var subCodeSet = false
        var subCode: String? = null
        var subMsgSet = false
        var subMsg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped along with its whole value, including nested
                    // arrays or objects, so extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, because every branch simply
                    // reassigns its local.
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        // For {"code":null} this throws a JsonDataException that names the field
                        // and the reader's path.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = nullableMutableListOfMutableMapOfNullableStringNullableStringAdapter.fromJson(reader)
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
        // Example: {"code":0,"msg":null,"extra":1} gives code 0 and msg null, while data, subCode
        // and subMsg keep whatever the no-argument constructor set.
        return ZuheBenchmarkResponseModel().apply {
            // code can be null here only when the key was absent, since an explicit null already
            // threw.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    /**
     * Writes all five keys in a fixed order; null fields go out as JSON null through the nullable
     * adapters, so whether their keys appear depends on the writer's serializeNulls setting.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ZuheBenchmarkResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect,
                false, 28278,
                arrayOf<Class<*>>(JsonWriter::class.java, ZuheBenchmarkResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // This check runs after the PatchProxy check, so a null value fails here only when no
        // patch handled the call.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableMutableListOfMutableMapOfNullableStringNullableStringAdapter.toJson(writer,
                value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    companion object {
        // Hot-fix hook set by the patch loader
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
