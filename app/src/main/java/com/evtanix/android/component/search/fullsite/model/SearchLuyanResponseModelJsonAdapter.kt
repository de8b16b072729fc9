/*
 * Converts the search response object between JSON and SearchLuyanResponseModel with Moshi,
 * covering the keys data, errno and error. fromJson matches each key against a fixed options table
 * and passes its value to a delegate adapter: one for the nested Data object, and one shared by
 * both strings. It then copies only the keys it saw onto a freshly built model. toJson writes all
 * three keys in a fixed order. Each public method first asks PatchProxy whether a Robust patch
 * handles the call, and if one does, returns the patch's result instead.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchLuyanResponseModelJsonAdapter(moshi: Moshi): JsonAdapter<SearchLuyanResponseModel>() {

    companion object {
        /**
         * Patch hook read by every PatchProxy call below; when a call reports isSupported, its
         * result replaces the method's own logic.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Index order here must match the when branches in fromJson (data 0, errno 1, error 2);
     * reordering the names without the branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")
    /**
     * Delegate for the nested object, obtained from the Moshi instance, so Data is converted by
     * whatever adapter that instance resolves for it.
     */
    private val nullableDataAdapter: JsonAdapter<SearchLuyanResponseModel.Data?> =
        moshi.adapter<SearchLuyanResponseModel.Data?>(SearchLuyanResponseModel.Data::class.java, emptySet(), "data")
    /**
     * One string adapter serves both errno and error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "errno")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 30337, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(SearchLuyanResponseModel)"
    }

    override fun fromJson(reader: JsonReader): SearchLuyanResponseModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 30338, arrayOf<Class<*>>(JsonReader::class.java), SearchLuyanResponseModel::class.java)
        if (result.isSupported) {
            return result.result as SearchLuyanResponseModel
        }
        reader.beginObject()
        var data: SearchLuyanResponseModel.Data? = null
        var errno: String? = null
        var error: String? = null
        var dataSet = false
        var errnoSet = false
        var errorSet = false
        // A key repeated in the object is read each time, so the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName gives -1 for a key not in options; skipping both name and value
                    // keeps the reader on the next key, so unknown keys are ignored instead of
                    // failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.nullableDataAdapter.fromJson(reader)
                    // The flag, not the value, records presence: a key sent with a null value
                    // still counts as set and overwrites the default.
                    dataSet = true
                }
                1 -> {
                    errno = this.nullableStringAdapter.fromJson(reader)
                    errnoSet = true
                }
                2 -> {
                    error = this.nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the model's defaults
        val result2 = SearchLuyanResponseModel()
        // For {"errno":"7"}, only errnoSet is true, so errno becomes "7" while data and error keep
        // what the constructor gave them.
        result2.data = if (dataSet) data else result2.data
        result2.errno = if (errnoSet) errno else result2.errno
        result2.error = if (errorSet) error else result2.error
        return result2
    }

    override fun toJson(writer: JsonWriter, value_: SearchLuyanResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30339, arrayOf<Class<*>>(JsonWriter::class.java, SearchLuyanResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null is rejected instead of being written as JSON null; callers that must write nulls
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written even when their values are null; whether a null one appears
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("data")
        this.nullableDataAdapter.toJson(writer, value_.data)
        writer.name("errno")
        this.nullableStringAdapter.toJson(writer, value_.errno)
        writer.name("error")
        this.nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
