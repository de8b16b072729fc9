/*
 * Converts a single hot-search entry between JSON and the model for Moshi. fromJson reads the
 * object's keys, keeps only highLight, keyword and seq, and sets just those it saw on a new entry;
 * toJson writes the three keys back. As in every method here, PatchProxy is asked first, and a
 * patched result replaces the body.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ComprehensiveHotSearchModel_HotSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<ComprehensiveHotSearchModel.HotSearchModel>() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The indexes 0, 1 and 2 in fromJson stand for highLight, keyword and seq in this order, so a
     * reorder here must move the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("highLight", "keyword", "seq")

    /**
     * All three fields are nullable strings, so this one adapter reads and writes each of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "highLight")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 30259, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // The capacity 64 only sizes the builder's buffer; the text is the adapter label followed
        // by the nested class name.
        return StringBuilder(64).append("GeneratedJsonAdapter(").append("ComprehensiveHotSearchModel.HotSearchModel")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ComprehensiveHotSearchModel.HotSearchModel {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 30260, arrayOf<Class<*>>(JsonReader::class.java), ComprehensiveHotSearchModel.HotSearchModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ComprehensiveHotSearchModel.HotSearchModel
        }
        reader.beginObject()
        var highLight: String? = null
        var highLightSet = false
        var keyword: String? = null
        var keywordSet = false
        var seq: String? = null
        var seqSet = false
        // A key repeated in the object is read again, and the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    highLight = nullableStringAdapter.fromJson(reader)
                    highLightSet = true
                }
                1 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    keywordSet = true
                }
                2 -> {
                    seq = nullableStringAdapter.fromJson(reader)
                    seqSet = true
                }
            }
        }
        reader.endObject()
        val result = ComprehensiveHotSearchModel.HotSearchModel()
        // Example: {"keyword":null,"seq":"3"} yields keyword null and seq "3", while highLight,
        // never seen, keeps its initial null.
        result.highLight = if (highLightSet) highLight else result.highLight
        result.keyword = if (keywordSet) keyword else result.keyword
        result.seq = if (seqSet) seq else result.seq
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ComprehensiveHotSearchModel.HotSearchModel?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30261, arrayOf<Class<*>>(JsonWriter::class.java, ComprehensiveHotSearchModel.HotSearchModel::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The three keys are always written in the same order as the options table, regardless of
        // which ones are null.
        writer.beginObject()
        writer.name("highLight")
        nullableStringAdapter.toJson(writer, value_.highLight)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value_.keyword)
        writer.name("seq")
        nullableStringAdapter.toJson(writer, value_.seq)
        writer.endObject()
    }
}
