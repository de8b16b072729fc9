/*
 * Converts ECFundReleaseResponseModel to and from JSON through Moshi, handling the keys data,
 * errno and error. fromJson reads every name in the object, remembers which ones were present, and
 * applies only those to a newly constructed model. toJson writes all three keys every time, in a
 * fixed order. The data list goes through a list adapter that Moshi resolves for Bean elements.
 * Each method begins with a PatchProxy check that can supply the result instead.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class ECFundReleaseResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECFundReleaseResponseModel>() {
    override fun toString(): String {
        // When the patch redirect reports isSupported, its result becomes the return value and the
        // builder below is skipped.
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21008, arrayOf<Class<*>>(), String::class.java).let {
            if (it.isSupported) {
                return it.result as String
            }
        }
        // Initial capacity 48 equals 21 prefix characters plus 26 for "ECFundReleaseResponseModel"
        // plus 1 for ')'.
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("ECFundReleaseResponseModel").append(')').toString()
    }

    @kotlin.Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ECFundReleaseResponseModel {
        PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 21009, arrayOf(JsonReader::class.java), ECFundReleaseResponseModel::class.java).let {
            if (it.isSupported) {
                return it.result as ECFundReleaseResponseModel
            }
        }
        reader.beginObject()
        var data: MutableList<ECFundReleaseResponseModel.Bean>? = null
        var errno: String? = null
        var error: String? = null
        var data_set = false
        var errno_set = false
        // These flags let an explicit null overwrite a field, while a key that never appears
        // leaves the constructor's value. For example, {"data":null} sets data to null, and {}
        // does not touch it.
        var error_set = false
        while (reader.hasNext()) {
            // Returns 0, 1 or 2 for data, errno or error by their order in options, or -1 for any
            // other name. A duplicate key is read twice, and the last one wins.
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableMutableListOfBeanAdapter.fromJson(reader)
                    data_set = true
                }
                1 -> {
                    errno = nullableStringAdapter.fromJson(reader)
                    errno_set = true
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    error_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object here leaves the reader just past it, which callers reading a
        // surrounding structure rely on.
        reader.endObject()
        val result = ECFundReleaseResponseModel()
        result.data = if (data_set) data else result.data
        result.errno = if (errno_set) errno else result.errno
        result.error = if (error_set) error else result.error
        return result
    }

    @kotlin.Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ECFundReleaseResponseModel?) {
        val proxy = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 21010, arrayOf(JsonWriter::class.java, ECFundReleaseResponseModel::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // Null input is refused with an exception; nullSafe() is the wrapper that writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableMutableListOfBeanAdapter.toJson(writer, value_.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    /**
     * These names must stay in the same order as the 0, 1, 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

    /**
     * The parameterized type asks Moshi for a MutableList<Bean> adapter; "data" only labels the
     * field in error messages.
     */
    private val nullableMutableListOfBeanAdapter: JsonAdapter<MutableList<ECFundReleaseResponseModel.Bean>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ECFundReleaseResponseModel.Bean::class.java), emptySet(), "data")

    /**
     * Shared by errno and error even though it is labelled "errno" for error reporting.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errno")

    companion object {
        // Null unless set from outside this class; passed to PatchProxy in each method.
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
