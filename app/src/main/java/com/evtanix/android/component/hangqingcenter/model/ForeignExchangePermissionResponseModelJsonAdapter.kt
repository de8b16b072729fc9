/*
 * Converts ForeignExchangePermissionResponseModel to and from JSON with Moshi. fromJson matches
 * the keys data, errno and error by their index in options and hands data to the Data adapter. It
 * hands both string fields to one shared nullable string adapter, then fills a fresh model. toJson
 * writes the same three keys in the same order. Each overridden method first offers the call to a
 * Robust patch through changeQuickRedirect and runs its own body only when no patch handles it.
 */
package com.evtanix.android.component.hangqingcenter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForeignExchangePermissionResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForeignExchangePermissionResponseModel>() {

    /**
     * The key order here is what selectName returns below: 0 for data, 1 for errno, 2 for error,
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

    /**
     * Resolved once, when the adapter is built, with no qualifier annotations, so every parse
     * reuses it.
     */
    private val nullableDataAdapter: JsonAdapter<ForeignExchangePermissionResponseModel.Data?> =
        moshi.adapter(
            ForeignExchangePermissionResponseModel.Data::class.java,
            emptySet(), "data"
        )

    /**
     * Shared by errno and error, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "errno"
    )

    /**
     * Returns "GeneratedJsonAdapter(ForeignExchangePermissionResponseModel)" unless a patch
     * supplies the text.
     */
    override fun toString(): String {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                emptyArray(), this, changeQuickRedirect, false, 25184,
                emptyArray<Class<*>>(), String::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        val sb = StringBuilder(60)
        sb.append("GeneratedJsonAdapter(")
            .append("ForeignExchangePermissionResponseModel")
            .append(')')
        val sbString = sb.toString()
        return sbString
    }

    override fun fromJson(reader: JsonReader): ForeignExchangePermissionResponseModel {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    reader
                ), this, changeQuickRedirect, false,
                25185, arrayOf<Class<*>>(JsonReader::class.java),
                ForeignExchangePermissionResponseModel::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ForeignExchangePermissionResponseModel
            }
        }
        // These flags record whether a key appeared at all. That separates a key present with a
        // JSON null from a key that is missing.
        var data_ = false
        var errno_ = false
        var error_ = false
        var data: ForeignExchangePermissionResponseModel.Data? = null
        var errno: String? = null
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataAdapter!!.fromJson(reader)
                    data_ = true
                }
                1 -> {
                    errno = nullableStringAdapter!!.fromJson(reader)
                    errno_ = true
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    error_ = true
                }
                -1 -> {
                    // Unknown keys and their values are consumed and dropped, so the reader is
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ForeignExchangePermissionResponseModel()
        // A missing key keeps whatever the new model already holds, while a present key overwrites
        // it, even with null. For {"errno":"0"}, errno becomes "0" while data and error keep their
        // defaults.
        result.data = if (data_) data else result.data
        result.errno = if (errno_) errno else result.errno
        result.error = if (error_) error else result.error
        return result
    }

    override fun toJson(
        writer: JsonWriter, value: ForeignExchangePermissionResponseModel?
    ) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(writer, value), this, changeQuickRedirect, false,
                25186,
                arrayOf<Class<*>>(
                    JsonWriter::class.java, ForeignExchangePermissionResponseModel::class.java
                ), Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // A null value is rejected here rather than written, so callers that need JSON null must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three keys are written on every call, and null fields are passed to the nullable
        // adapters.
        writer.name("data")
        nullableDataAdapter!!.toJson(writer, value.data)
        writer.name("errno")
        nullableStringAdapter!!.toJson(writer, value.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
