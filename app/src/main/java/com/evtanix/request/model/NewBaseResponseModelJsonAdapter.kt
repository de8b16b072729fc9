/*
 * Reads and writes a NewBaseResponseModel<T> as a JSON object with the keys code, data, msg,
 * subCode and subMsg, using Moshi. The constructor takes the single type for T. It builds three
 * adapters: one for the integer code, one for data, and one string adapter shared by the three
 * string keys. fromJson tracks which keys appeared, then copies only those onto a fresh model.
 * toJson always writes all five keys. Each overridden method first lets a Robust patch in
 * changeQuickRedirect take over.
 */
package com.evtanix.request.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type
import java.util.Objects

class NewBaseResponseModelJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<NewBaseResponseModel<T>>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Index order matters: selectName gives 0 for code, 1 data, 2 msg, 3 subCode and 4 subMsg.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int>

    private val nullableTNullableAnyAdapter: JsonAdapter<T?>

    private val nullableStringAdapter: JsonAdapter<String?>
    init {
        // A size other than one fails with IllegalArgumentException before any adapter exists.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }

        intAdapter = moshi.adapter(Int::class.java, emptySet(), "code")
        nullableTNullableAnyAdapter = moshi.adapter(types[0], emptySet(), "data")
        // One string adapter serves msg, subCode and subMsg, since all three are nullable strings.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "msg")
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            109485,
            arrayOf<Class<*>>(),
            String::class.java)
        if (result.isSupported) return result.result as String
        // 42 is the exact text length: 21 for the prefix, 20 for the class name and 1 for the
        // parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("NewBaseResponseModel").append(')')
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): NewBaseResponseModel<T> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            109486,
            arrayOf<Class<*>>(JsonReader::class.java),
            NewBaseResponseModel::class.java)
        if (result.isSupported) return result.result as NewBaseResponseModel<T>
        reader.beginObject()
        // code is tracked through nullability instead of a flag, because the model's field cannot
        // hold null. Null here means the key never appeared.
        var code: Int? = null
        var data: T? = null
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
                // A JSON null for code is rejected with an error instead of falling back to 0.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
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
        return NewBaseResponseModel<T>().apply {
            // An absent code keeps the default 0. For example, {"data":null} yields code 0 and
            // null data, which requestSuccess reports as failure.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewBaseResponseModel<T>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                109487,
                arrayOf<Class<*>>(JsonWriter::class.java, NewBaseResponseModel::class.java),
                Void.TYPE).isSupported) return
        // A null model throws NullPointerException here. code is then always written as a number,
        // while the other four go through their adapters even when null.
        Objects.requireNonNull(value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_!!.code)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
