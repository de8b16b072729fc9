/*
 * Converts the data part of a table response, where body is a list of string-to-string maps and
 * head is a list of Head column entries. Each override first calls PatchProxy.proxy and returns
 * its result when it reports isSupported. Otherwise fromJson reads body and head through two list
 * adapters, which are built once from parameterized types. It tracks which keys appeared and
 * copies only those onto a new Data. toJson writes body first, then head.
 */
package com.evtanix.android.component.economiccalendar.model

import com.evtanix.android.component.economiccalendar.model.ECTableResponseModel.Data
import com.evtanix.android.component.economiccalendar.model.ECTableResponseModel.Head
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class ECTableResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("body", "head")

    /**
     * The resolved type is List<Map<String, String>>, so every row must be a JSON object whose
     * values are strings or numbers. A boolean, nested object or array as a value fails the parse,
     * and so does a key repeated within one row.
     */
    private val nullableMutableListOfMapOfStringStringAdapter: JsonAdapter<MutableList<Map<String, String>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Types.newParameterizedType(
                    MutableMap::class.java, String::class.java, String::class.java
                )
            ),
            emptySet(),
            "body"
        )

    private val nullableMutableListOfHeadAdapter: JsonAdapter<MutableList<Head>?> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, ECTableResponseModel.Head::class.java), emptySet(),
            "head"
        )

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21074,
            arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 47 is 21 characters of prefix, plus 25 of "ECTableResponseModel.Data", plus 1 for ')'.
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("ECTableResponseModel.Data")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Data {
        val params = arrayOfNulls<Any>(1)
        params[0] = reader
        val result = PatchProxy.proxy(
            params,
            this,
            changeQuickRedirect,
            false,
            21075,
            arrayOf<Class<*>>(JsonReader::class.java),
            Data::class.java
        )
        return if (result.isSupported) {
            result.result as Data
        } else {
            reader.beginObject()
            var body: MutableList<Map<String, String>>? = null
            var head: MutableList<Head>? = null
            var bodySet = false
            var headSet = false

            while (reader.hasNext()) {
                val index = reader.selectName(options)
                // -1 means a key other than body or head; its name and entire value are skipped.
                if (index != -1) {
                    when (index) {
                        0 -> {
                            // A JSON null body stores null and marks the key as seen. An empty
                            // array gives an empty list, which callers see as distinct from null.
                            body = nullableMutableListOfMapOfStringStringAdapter.fromJson(reader)
                            bodySet = true
                        }
                        1 -> {
                            head = nullableMutableListOfHeadAdapter.fromJson(reader)
                            headSet = true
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
            val data = ECTableResponseModel.Data()
            // Example: for {"head":[{"name":"A"}]}, head becomes a one-element list and body keeps
            // the default from Data().
            data.body = if (bodySet) body else data.body
            data.head = if (headSet) head else data.head
            data
        }
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(
                    writer,
                    value_
                ),
                this,
                changeQuickRedirect,
                false,
                21076,
                arrayOf<Class<*>?>(
                    JsonWriter::class.java,
                    Data::class.java
                ),
                Void.TYPE
            )
                .isSupported
        ) {
            // A null Data throws NullPointerException here; wrap the adapter with nullSafe() to
            // emit JSON null.
            Objects.requireNonNull(
                value_,
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
            writer.beginObject()
            writer.name("body")
            // Rows are written back through the same list-of-maps adapter used for reading, so
            // they keep the same shape.
            nullableMutableListOfMapOfStringStringAdapter.toJson(writer, value_!!.body)
            writer.name("head")
            nullableMutableListOfHeadAdapter.toJson(writer, value_.head)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }
}
