/*
 * Converts between a JSON object and ECMacroscopicResponseModel.Bean with Moshi. All eleven fields
 * are read and written as nullable strings through one shared string adapter. Reading matches each
 * key against a prebuilt options table and records a per-field seen flag. Only after the object
 * closes is a Bean built, and only the fields that appeared are copied onto it, so absent keys
 * keep the Bean's own defaults. Writing emits every field in a fixed order, and each overridden
 * method first lets the Robust patch proxy answer the call.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi is used only at construction to look up the String adapter, and no per-call state lives in
 * fields, so one instance can serve repeated reads and writes.
 */
class ECMacroscopicResponseModel_BeanJsonAdapter(moshi: Moshi) : JsonAdapter<ECMacroscopicResponseModel.Bean>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    /**
     * selectName returns the position in this list, and the when branches in fromJson depend on
     * it, so "seq" is index 7 and reordering names here without the branches would store values in
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentValue", "foreastValue", "importance", "position", "previousValue", "published", "reportPeriod", "seq", "time", "title", "url")

    /**
     * All eleven properties are String?, so this one adapter serves every key and turns a JSON
     * null into a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "currentValue")


    override fun toString(): String {
        // When the patch proxy reports isSupported, its result replaces the normal body; the same
        // check opens fromJson and toJson.
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21024, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        // Produces a fixed label wrapping the Bean type name; 53 is only the builder's initial
        // capacity.
        return buildString(53) {
			append("GeneratedJsonAdapter(").append("ECMacroscopicResponseModel.Bean").append(')')
		}
    }

    override fun fromJson(reader: JsonReader): ECMacroscopicResponseModel.Bean {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 21025, arrayOf<Class<*>>(JsonReader::class.java), ECMacroscopicResponseModel.Bean::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ECMacroscopicResponseModel.Bean
        }
        // The flags separate an absent key from a key holding JSON null, since both leave the
        // local at null and only the flag decides whether the Bean default is overwritten.
        var currentValueSet = false
        var foreastValueSet = false
        var importanceSet = false
        var positionSet = false
        var previousValueSet = false
        var publishedSet = false
        var reportPeriodSet = false
        var seqSet = false
        var timeSet = false
        var titleSet = false
        var urlSet = false
        var currentValue: String? = null
        var foreastValue: String? = null
        var importance: String? = null
        var position: String? = null
        var previousValue: String? = null
        var published: String? = null
        var reportPeriod: String? = null
        var seq: String? = null
        var time: String? = null
        var title: String? = null
        var url: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currentValue = nullableStringAdapter.fromJson(reader)
                    currentValueSet = true
                }
                1 -> {
                    foreastValue = nullableStringAdapter.fromJson(reader)
                    foreastValueSet = true
                }
                2 -> {
                    importance = nullableStringAdapter.fromJson(reader)
                    importanceSet = true
                }
                3 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    positionSet = true
                }
                4 -> {
                    previousValue = nullableStringAdapter.fromJson(reader)
                    previousValueSet = true
                }
                5 -> {
                    published = nullableStringAdapter.fromJson(reader)
                    publishedSet = true
                }
                6 -> {
                    reportPeriod = nullableStringAdapter.fromJson(reader)
                    reportPeriodSet = true
                }
                7 -> {
                    seq = nullableStringAdapter.fromJson(reader)
                    seqSet = true
                }
                8 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    timeSet = true
                }
                9 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                10 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1 the name has not been consumed yet, so skipName and then skipValue
                    // drop the whole pair and keep the reader aligned for the next key.
                    reader.skipValue()
                }
            }
        }
        // Must run before the Bean is built, so a malformed object fails here without producing a
        // partial result.
        reader.endObject()
        val result = ECMacroscopicResponseModel.Bean()
        // For {"title":null}, titleSet is true and title becomes null; for {}, titleSet stays
        // false and the Bean's initial title is kept. The same rule applies to each line below.
        result.currentValue = if (currentValueSet) currentValue else result.currentValue
        result.foreastValue = if (foreastValueSet) foreastValue else result.foreastValue
        result.importance = if (importanceSet) importance else result.importance
        result.position = if (positionSet) position else result.position
        result.previousValue = if (previousValueSet) previousValue else result.previousValue
        result.published = if (publishedSet) published else result.published
        result.reportPeriod = if (reportPeriodSet) reportPeriod else result.reportPeriod
        result.seq = if (seqSet) seq else result.seq
        result.time = if (timeSet) time else result.time
        result.title = if (titleSet) title else result.title
        result.url = if (urlSet) url else result.url
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ECMacroscopicResponseModel.Bean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 21026, arrayOf<Class<*>>(JsonWriter::class.java, ECMacroscopicResponseModel.Bean::class.java), Void.TYPE).isSupported) {
            return
        }
        // Callers that need to write a null Bean must wrap this adapter with nullSafe() instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options table, and null properties are passed
        // to the string adapter rather than being left out here.
        writer.beginObject()
        writer.name("currentValue")
        nullableStringAdapter.toJson(writer, value_.currentValue)
        writer.name("foreastValue")
        nullableStringAdapter.toJson(writer, value_.foreastValue)
        writer.name("importance")
        nullableStringAdapter.toJson(writer, value_.importance)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("previousValue")
        nullableStringAdapter.toJson(writer, value_.previousValue)
        writer.name("published")
        nullableStringAdapter.toJson(writer, value_.published)
        writer.name("reportPeriod")
        nullableStringAdapter.toJson(writer, value_.reportPeriod)
        writer.name("seq")
        nullableStringAdapter.toJson(writer, value_.seq)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
