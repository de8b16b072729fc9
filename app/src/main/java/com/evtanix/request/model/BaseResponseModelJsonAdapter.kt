/*
 * Reads and writes a BaseResponseModel<T> as a JSON object with the keys data, errno and error,
 * using Moshi. The constructor takes the one concrete type for T. It builds an adapter for data
 * and one string adapter that errno and error share. fromJson and toJson hand each key to the
 * matching adapter. Each overridden method first asks the Robust PatchProxy, through the shared
 * changeQuickRedirect, whether a patch takes over, and runs its own body only when none does.
 */
package com.evtanix.request.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.Objects

class BaseResponseModelJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<BaseResponseModel<T>>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The order of these names fixes the indices that selectName returns in fromJson: 0 is data, 1
     * is errno and 2 is error.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "errno", "error")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?>

    private val nullableStringAdapter: JsonAdapter<String?>
    init {
        // Exactly one type argument is needed. For BaseResponseModel<List<String>> the array holds
        // the List<String> type. Any other size fails here with IllegalArgumentException before an
        // adapter is built.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }

        nullableTNullableAnyAdapter = moshi.adapter(types[0], emptySet(), "data")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "errno")
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            109473,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) return result.result as String
        // The capacity 39 is the exact text length: 21 characters of prefix, 17 of class name and
        // 1 closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("BaseResponseModel").append(')')
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BaseResponseModel<T> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            109474,
            arrayOf<Class<*>>(JsonReader::class.java),
            BaseResponseModel::class.java
        )
        if (result.isSupported) return result.result as BaseResponseModel<T>
        reader.beginObject()
        var data: T? = null
        var errno: String? = null
        var error: String? = null
        // The flags tell a key sent as JSON null apart from an absent key, so only keys present in
        // the input overwrite the new object's defaults.
        var dataSet = false
        var errnoSet = false
        var errorSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so
                    // {"errno":"0","extra":[1,2]} still reads as errno "0".
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    errno = nullableStringAdapter.fromJson(reader)
                    errnoSet = true
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, since each read overwrites the local. An absent key
        // leaves the constructor's null in place.
        return BaseResponseModel<T>().apply {
            this.data = if (dataSet) data else this.data
            this.errno = if (errnoSet) errno else this.errno
            this.error = if (errorSet) error else this.error
        }
    }

    override fun toJson(writer: JsonWriter, value_: BaseResponseModel<T>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                109475,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    BaseResponseModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // A null model fails here with NullPointerException. Otherwise all three names are always
        // written, and null field values are handed to the adapters as they are.
        Objects.requireNonNull(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_!!.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
