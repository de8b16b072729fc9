/*
 * Converts ChiCangResponseModel to and from JSON. It handles the envelope keys code, msg, subCode
 * and subMsg plus the nested data object, and ignores any other key. As in the sibling adapters,
 * each method first offers its call to PatchProxy under a fixed id and returns the proxy's result
 * when it is marked supported. fromJson keeps a local and a "seen" flag for each key, then copies
 * only seen keys onto a new instance, so missing keys keep whatever the new instance already
 * holds. code is the one field whose JSON null is an error; the other four accept null.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChiCangResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChiCangResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    /**
     * code is read through the primitive int adapter. A null result is turned into an error by the
     * check in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(), "code")
    /**
     * Decoding of data is delegated to whatever adapter Moshi holds for ChiCangResponseModel.Data.
     */
    private val nullableDataAdapter: JsonAdapter<ChiCangResponseModel.Data?> = moshi.adapter(ChiCangResponseModel.Data::class.java, setOf(), "data")
    /**
     * One string adapter serves msg, subCode and subMsg, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "msg")

    override fun toString(): String {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28264, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        } else {
            return StringBuilder(42).append("GeneratedJsonAdapter(").append("ChiCangResponseModel").append(')').toString()
        }
    }

    /**
     * Moves through the reader's current object from its start to its end. It returns a new model
     * even when the object is empty.
     */
    override fun fromJson(reader: JsonReader): ChiCangResponseModel {
        val __objectReference = arrayOfNulls<Any?>(1)
        __objectReference[0] = reader
        // Method id 28265 identifies this call. The parameter type array must match the arguments
        // in __objectReference.
        val patchProxy: PatchProxyResult = PatchProxy.proxy(__objectReference, this, changeQuickRedirect, false, 28265, arrayOf<Class<*>>(JsonReader::class.java), ChiCangResponseModel::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as ChiCangResponseModel
        } else {
            // The five flags let a key that appears with a JSON null still overwrite the
            // instance's default, except for code, which rejects null.
            var code__set = false
            var code: Int? = null
            var data__set = false
            var data: ChiCangResponseModel.Data? = null
            var msg__set = false
            var msg: String? = null
            var subCode__set = false
            var subCode: String? = null
            var subMsg__set = false
            var subMsg: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        code = intAdapter.fromJson(reader)
                        // Util.unexpectedNull builds an exception that names the property, the
                        // JSON key and the reader's path. Throwing it stops the whole parse.
                        if (code == null) {
                            throw Util.unexpectedNull("code", "code", reader)
                        }
                        code__set = true
                    }
                    1 -> {
                        data = nullableDataAdapter.fromJson(reader)
                        data__set = true
                    }
                    2 -> {
                        msg = nullableStringAdapter.fromJson(reader)
                        msg__set = true
                    }
                    3 -> {
                        subCode = nullableStringAdapter.fromJson(reader)
                        subCode__set = true
                    }
                    4 -> {
                        subMsg = nullableStringAdapter.fromJson(reader)
                        subMsg__set = true
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return ChiCangResponseModel().apply {
                // code!! cannot fail, because code__set is set only after the null check. Example:
                // {"msg":"ok"} leaves code as the new instance holds it and sets msg to "ok".
                this.code = if (code__set) code!! else this.code
                this.data = if (data__set) data else this.data
                this.msg = if (msg__set) msg else this.msg
                this.subCode = if (subCode__set) subCode else this.subCode
                this.subMsg = if (subMsg__set) subMsg else this.subMsg
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChiCangResponseModel?) {
        // If the proxy handles the call, nothing is written here.
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 28266, arrayOf<Class<*>>(JsonWriter::class.java, ChiCangResponseModel::class.java), Void.TYPE).isSupported) return
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in fixed order, with data written through its nested adapter.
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

    /**
     * This static is shared by every instance and read by each proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
