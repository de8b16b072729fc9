/*
 * Moshi adapter for ECBondFundReleaseResponseModel that reads and writes the three envelope keys
 * data, errno and error. The data list goes to a List<Bean> adapter that Moshi resolves, and both
 * strings go to one shared String adapter. fromJson overwrites only fields whose key was present,
 * so values from the no-arg constructor survive missing keys. Every method first offers the call
 * to PatchProxy, and when the proxy reports it as supported, its result replaces the body.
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

class ECBondFundReleaseResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECBondFundReleaseResponseModel>() {

    companion object {
        /**
         * Shared by all instances; passed to each PatchProxy.proxy call in this adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The indexes 0, 1 and 2 that selectName returns follow this order and must match the when
     * branches in fromJson; any other key returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

    /**
     * Nullable, so a JSON null for data yields a null list; the "data" argument only names the
     * field in Moshi error messages.
     */
    private val nullableMutableListOfBeanAdapter: JsonAdapter<MutableList<ECBondFundReleaseResponseModel.Bean>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ECBondFundReleaseResponseModel.Bean::class.java), emptySet(), "data")

    /**
     * Used for both errno and error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errno")

    override fun toString(): String {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20977, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        // The capacity 52 is the exact length of the result: 21 characters for the prefix, 30 for
        // the class name and 1 for the closing parenthesis.
        return buildString(52) { append("GeneratedJsonAdapter(").append("ECBondFundReleaseResponseModel").append(')') }
    }

    override fun fromJson(reader: JsonReader): ECBondFundReleaseResponseModel {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 20978, arrayOf(JsonReader::class.java), ECBondFundReleaseResponseModel::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as ECBondFundReleaseResponseModel
        }
        reader.beginObject()
        // Each flag separates a key that is absent from one sent as an explicit null, because the
        // value variable is null in both cases.
        var dataSpecified = false
        var data: MutableList<ECBondFundReleaseResponseModel.Bean>? = null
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
                    // The name and then its whole value, including any nested object or array, are
                    // consumed so the reader stays aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins. An explicit null overwrites the field, while
        // an absent key keeps whatever BaseResponseModel set.
        return ECBondFundReleaseResponseModel().also {
            it.data = if (dataSpecified) data else it.data
            it.errno = if (errnoSpecified) errno else it.errno
            it.error = if (errorSpecified) error else it.error
        }
    }

    override fun toJson(writer: JsonWriter, value_: ECBondFundReleaseResponseModel?) {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 20979, arrayOf(JsonWriter::class.java, ECBondFundReleaseResponseModel::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        // The adapter rejects a null root value; callers that need null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written in a fixed order whatever their values.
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
