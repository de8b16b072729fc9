/*
 * Converts an ECQuickViewResponseModel to and from a JSON object with the keys data, errno and
 * error, using Moshi. fromJson reads the keys in any order and matches each one by its index in
 * options. It hands each value to the nested Data adapter or to a shared nullable String adapter,
 * and skips keys it does not know. toJson writes the three keys in a fixed order. Every method
 * first offers the call to the Robust hook in changeQuickRedirect and returns the patch's result
 * when a patch handles it.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECQuickViewResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECQuickViewResponseModel>() {
    companion object {
        /**
         * Shared by all instances of this adapter; while it is null, PatchProxy reports the call
         * as unsupported and the normal body runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns the position of the matched key in this list, so the 0, 1 and 2 branches
     * in fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

    private val nullableDataAdapter: JsonAdapter<ECQuickViewResponseModel.Data?> =
        moshi.adapter(ECQuickViewResponseModel.Data::class.java, emptySet(), "data")

    /**
     * Serves both errno and error, even though it is requested under the errno name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errno")

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21030, arrayOf<Class<*>>(), String::class.java);
        if (proxy.isSupported) {
             return proxy.result as String
        }

        return "GeneratedJsonAdapter(ECQuickViewResponseModel)"
    }

    override fun fromJson(reader: JsonReader): ECQuickViewResponseModel {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21031, arrayOf<Class<*>>(JsonReader::class.java), ECQuickViewResponseModel::class.java);
        if (proxy.isSupported) {
            return proxy.result as ECQuickViewResponseModel
        }

        // Each Set flag separates a key sent as JSON null from a missing key: {"errno":null} sets
        // errno to null, while leaving errno out keeps the model's default.
        var dataSet = false
        var data: ECQuickViewResponseModel.Data? = null
        var errnoSet = false
        var errno: String? = null
        var errorSet = false
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataAdapter.fromJson(reader)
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read is the one applied here.
        return ECQuickViewResponseModel().apply {
            this.data = if (dataSet) data else this.data
            this.errno = if (errnoSet) errno else this.errno
            this.error = if (errorSet) error else this.error
        }
    }

    override fun toJson(writer: JsonWriter, value: ECQuickViewResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 21032, arrayOf<Class<*>>(JsonWriter::class.java, ECQuickViewResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
