/*
 * Converts Stock to and from a JSON object with six string keys, all read and written by one
 * nullable String adapter. fromJson walks the object's names, records each known value alongside a
 * flag, skips the rest, then fills a new Stock only for keys that were seen. toJson emits every
 * key in declaration order. Each method starts by letting PatchProxy answer the call through the
 * static changeQuickRedirect, returning early when it reports support.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StockJsonAdapter(moshi: Moshi) : JsonAdapter<Stock>() {
    /**
     * selectName returns the position in this list, 0 for hqCode through 5 for thsCode, which the
     * when branches below rely on; reordering it means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hqCode", "marketCode",
        "name", "template", "templateExt", "thsCode")

    /**
     * All six properties share this adapter; "hqCode" is just the field name Moshi puts in its
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "hqCode")

    override fun fromJson(reader: JsonReader): Stock {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect,
                false, 20078, arrayOf<Class<*>>(JsonReader::class.java), Stock::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Stock
        }

        reader.beginObject()
        var hqCode0: String? = null
        var marketCode1: String? = null
        var name2: String? = null
        var template3: String? = null
        var templateExt4: String? = null
        var thsCode5: String? = null
        // Each flag records that its key occurred, even when its value was JSON null.
        var set0 = false
        var set1 = false
        var set2 = false
        var set3 = false
        var set4 = false
        var set5 = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are dropped together with their value, so the loop
                    // resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // An object or array value here makes the string adapter throw rather than
                    // being skipped.
                    hqCode0 = nullableStringAdapter.fromJson(reader)
                    set0 = true
                    continue
                }
                1 -> {
                    marketCode1 = nullableStringAdapter.fromJson(reader)
                    set1 = true
                    continue
                }
                2 -> {
                    name2 = nullableStringAdapter.fromJson(reader)
                    set2 = true
                    continue
                }
                3 -> {
                    template3 = nullableStringAdapter.fromJson(reader)
                    set3 = true
                    continue
                }
                4 -> {
                    templateExt4 = nullableStringAdapter.fromJson(reader)
                    set4 = true
                    continue
                }
                5 -> {
                    thsCode5 = nullableStringAdapter.fromJson(reader)
                    set5 = true
                    continue
                }
            }
        }
        reader.endObject()
        // Example: {"name":"A","hqCode":null} gives name "A" and hqCode null, while the other four
        // fields stay null as Stock declares them.
        val result = Stock()
        // Fields absent from the JSON keep the model's default values
        result.hqCode = (if (set0) hqCode0 else result.hqCode)
        result.marketCode = (if (set1) marketCode1 else result.marketCode)
        result.name = (if (set2) name2 else result.name)
        result.template = (if (set3) template3 else result.template)
        result.templateExt = (if (set4) templateExt4 else result.templateExt)
        result.thsCode = (if (set5) thsCode5 else result.thsCode)
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Stock?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect,
                false, 20079, arrayOf<Class<*>>(JsonWriter::class.java,
                Stock::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }

        // Without nullSafe() a null Stock cannot be written and fails here with
        // NullPointerException.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the same order as options; whether null fields appear in the output depends
        // on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("hqCode")
        nullableStringAdapter.toJson(writer, value_.hqCode)
        writer.name("marketCode")
        nullableStringAdapter.toJson(writer, value_.marketCode)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("template")
        nullableStringAdapter.toJson(writer, value_.template)
        writer.name("templateExt")
        nullableStringAdapter.toJson(writer, value_.templateExt)
        writer.name("thsCode")
        nullableStringAdapter.toJson(writer, value_.thsCode)
        writer.endObject()
    }

    /**
     * Patch result first, otherwise a constant label for this adapter's type.
     */
    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20077,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        return "GeneratedJsonAdapter(Stock)"
    }

    companion object {
        /**
         * Static and shared by all instances; nothing in this class assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
