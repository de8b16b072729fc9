/*
 * Moshi adapter for ECClosedResponseModel that reads and writes the data, errno and error envelope
 * keys. The data list goes to a List<Bean> adapter resolved from Moshi, and both strings share one
 * String adapter. fromJson assigns only the fields whose key appeared, so missing keys keep the
 * values from the no-arg constructor. Each method first offers the call to PatchProxy and returns
 * the proxy result when it reports the call as supported.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ECClosedResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECClosedResponseModel>() {

    companion object {
        /**
         * Shared by all instances and read by every PatchProxy.proxy call in this adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The order gives the indexes 0, 1 and 2 used by the when in fromJson; selectName returns -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

    /**
     * Nullable, so a JSON null for data produces a null list rather than an error.
     */
    private val nullableMutableListOfBeanAdapter: JsonAdapter<MutableList<ECClosedResponseModel.Bean>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ECClosedResponseModel.Bean::class.java), emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errno")

    override fun toString(): String {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20983, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        // The capacity 43 is the exact output length: 21 for the prefix, 21 for the class name and
        // 1 for the parenthesis.
        return buildString(43) { append("GeneratedJsonAdapter(").append("ECClosedResponseModel").append(')') }
    }

    override fun fromJson(reader: JsonReader): ECClosedResponseModel {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 20984, arrayOf(JsonReader::class.java), ECClosedResponseModel::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as ECClosedResponseModel
        }
        reader.beginObject()
        // The flags record whether a key was seen, so an explicit null is applied but an absent
        // key is not.
        var dataSpecified = false
        var data: MutableList<ECClosedResponseModel.Bean>? = null
        var errnoSpecified = false
        var errno: String? = null
        var errorSpecified = false
        var error: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableMutableListOfBeanAdapter.fromJson(reader)
                    dataSpecified = true
                }
                1 -> {
                    errno = nullableStringAdapter.fromJson(reader)
                    errnoSpecified = true
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSpecified = true
                }
                -1 -> {
                    // Consumes the unknown name and its entire value, nested content included, to
                    // keep the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The last occurrence of a repeated key wins; fields whose key never appeared keep the
        // BaseResponseModel defaults.
        return ECClosedResponseModel().also {
            it.data = if (dataSpecified) data else it.data
            it.errno = if (errnoSpecified) errno else it.errno
            it.error = if (errorSpecified) error else it.error
        }
    }

    override fun toJson(writer: JsonWriter, value_: ECClosedResponseModel?) {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 20985, arrayOf(JsonWriter::class.java, ECClosedResponseModel::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        // Writing a null root is refused; callers that need it must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The three keys are always emitted in the same order that fromJson expects.
        writer.beginObject()
        writer.name("data")
        nullableMutableListOfBeanAdapter.toJson(writer, value_.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
