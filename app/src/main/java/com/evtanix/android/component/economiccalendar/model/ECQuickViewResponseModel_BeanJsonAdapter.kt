/*
 * Converts ECQuickViewResponseModel.Bean to and from a JSON object holding body, a list of
 * strings, and the string fields title and type. fromJson walks the object once and routes each
 * known key, by its index in options, to the list adapter or the shared String adapter, skipping
 * all other keys. It then copies only the keys it saw onto a new Bean. toJson writes body, title
 * and type in that order. A Robust patch in changeQuickRedirect can take over each method before
 * its body runs.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ECQuickViewResponseModel_BeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<ECQuickViewResponseModel.Bean>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val options: JsonReader.Options = JsonReader.Options.of("body", "title", "type")

    /**
     * Built from the parameterized type List<String>, so Moshi returns a list adapter for String
     * elements: ["a","b"] reads as a two-element list, and a JSON null body reads as null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "body")

    /**
     * Also used for type, not just title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21033, arrayOf<Class<*>>(), String::class.java);
        if (proxy.isSupported) {
            return proxy.result as String
        }

        return "GeneratedJsonAdapter(ECQuickViewResponseModel.Bean)"
    }

    override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.Bean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21034, arrayOf<Class<*>>(JsonReader::class.java), ECQuickViewResponseModel.Bean::class.java);
        if (proxy.isSupported) {
            return proxy.result as ECQuickViewResponseModel.Bean
        }

        var bodySet = false
        var body: List<String>? = null
        var titleSet = false
        var title: String? = null
        var typeSet = false
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    body = nullableListOfStringAdapter.fromJson(reader)
                    bodySet = true
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input keep the defaults that Bean() sets, because each such
        // property is reassigned its own value.
        return ECQuickViewResponseModel.Bean().apply {
            this.body = if (bodySet) body else this.body
            this.title = if (titleSet) title else this.title
            this.type = if (typeSet) type else this.type
        }
    }

    override fun toJson(writer: JsonWriter, value: ECQuickViewResponseModel.Bean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 21035, arrayOf<Class<*>>(JsonWriter::class.java, ECQuickViewResponseModel.Bean::class.java), Void.TYPE).isSupported) {
            return
        }

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // With a writer whose serializeNulls is off, null properties are dropped along with their
        // names, so an empty Bean writes {}.
        writer.beginObject()
        writer.name("body")
        nullableListOfStringAdapter.toJson(writer, value.body)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
