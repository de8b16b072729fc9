/*
 * Reads and writes the top-level table response with Moshi, covering the keys data, errno and
 * error. Every override first passes its arguments to PatchProxy.proxy and returns that result
 * when it reports isSupported. Otherwise fromJson walks the object once, noting each key's value
 * and presence. It then builds a fresh ECTableResponseModel and assigns only the keys it saw. The
 * nested data object goes to the adapter Moshi resolves for Data, while errno and error share one
 * string adapter, so a numeric errno such as 0 is read as "0".
 */
package com.evtanix.android.component.economiccalendar.model

import com.evtanix.android.component.economiccalendar.model.ECTableResponseModel.Data
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class ECTableResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECTableResponseModel>() {

    /**
     * Positions 0 to 2 here must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "errno", "error")

    private val nullableDataAdapter: JsonAdapter<Data?> =
        moshi.adapter(
            ECTableResponseModel.Data::class.java, emptySet(), "data"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errno")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21071,
            arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 42 is the exact length: 21 characters of prefix, 20 of "ECTableResponseModel" and 1 for
        // ')'.
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("ECTableResponseModel")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ECTableResponseModel {
        val params = arrayOfNulls<Any>(1)
        params[0] = reader
        val result = PatchProxy.proxy(
            params,
            this,
            changeQuickRedirect,
            false,
            21072,
            arrayOf<Class<*>>(JsonReader::class.java),
            ECTableResponseModel::class.java
        )
        return if (result.isSupported) {
            result.result as ECTableResponseModel
        } else {
            reader.beginObject()
            var data: Data? = null
            var errno: String? = null
            var error: String? = null
            var dataSet = false
            var errnoSet = false
            var errorSet = false

            while (reader.hasNext()) {
                val index = reader.selectName(options)
                // A key not in options yields -1 and is skipped along with its whole value, so
                // extra fields never fail the parse.
                if (index != -1) {
                    when (index) {
                        0 -> {
                            // "data": null stores null and marks the key as seen, overriding any
                            // default. A repeated key keeps its last value.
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
                        else -> {
                        }
                    }
                } else {
                    reader.skipName()
                    reader.skipValue()
                }
            }

            reader.endObject()
            // Properties missing from the JSON keep the model's defaults
            val model = ECTableResponseModel()
            // Example: for {"errno":"0","data":{}}, errno and data are set while error keeps the
            // default from ECTableResponseModel().
            model.data = if (dataSet) data else model.data
            model.errno = if (errnoSet) errno else model.errno
            model.error = if (errorSet) error else model.error
            model
        }
    }

    override fun toJson(writer: JsonWriter, value_: ECTableResponseModel?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(
                    writer,
                    value_
                ),
                this,
                changeQuickRedirect,
                false,
                21073,
                arrayOf<Class<*>?>(
                    JsonWriter::class.java,
                    ECTableResponseModel::class.java
                ),
                Void.TYPE
            )
                .isSupported
        ) {
            // A null model throws NullPointerException here; wrap the adapter with nullSafe() to
            // write JSON null instead.
            Objects.requireNonNull(
                value_,
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
            writer.beginObject()
            writer.name("data")
            // Keys are written in the order data, errno, error. Null fields are written as null
            // values, which the writer keeps or drops according to serializeNulls.
            nullableDataAdapter.toJson(writer, value_!!.data)
            writer.name("errno")
            nullableStringAdapter.toJson(writer, value_.errno)
            writer.name("error")
            nullableStringAdapter.toJson(writer, value_.error)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }
}
