/*
 * Reads and writes TodayHeadItemConfig as a JSON object with the fields key, name, tipValue and
 * value, using Moshi. Each method first asks PatchProxy whether it handles the call, and if so
 * returns that result and skips its own body. fromJson matches field names against options by
 * position and collects them into locals. It then copies them onto a newly constructed
 * TodayHeadItemConfig, so fields absent from the JSON keep that object's defaults. toJson always
 * writes all four fields in a fixed order.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 实体类映射文件
 */
class TodayHeadItemConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TodayHeadItemConfig>() {

    /**
     * Order matters here: selectName returns the index in this list, so 0 to 3 in fromJson stand
     * for key, name, tipValue and value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "tipValue", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * tipValue is the only field read through this nullable adapter, so it is the only one where a
     * JSON null is accepted and stored.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tipValue")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 108993, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "TodayHeadItemConfig" + ')'.toString()
    }

    override fun fromJson(reader: JsonReader): TodayHeadItemConfig {
        val result = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 108994, arrayOf<Class<*>>(JsonReader::class.java), TodayHeadItemConfig::class.java)
        if (result.isSupported) {
            return result.result as TodayHeadItemConfig
        }
        var key: String? = null
        var name: String? = null
        var tipValue: String? = null
        var value: String? = null
        var tipValueSet = false


        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted name gives -1, and both its name and its value are skipped, so extra
            // fields in the input are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for key, name or value throws via Util.unexpectedNull instead of
                    // leaving the field at its default.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    tipValue = nullableStringAdapter.fromJson(reader)
                    // tipValueSet separates an explicit null from a missing field. With
                    // {"tipValue": null} the result gets null, while a missing tipValue keeps the
                    // default.
                    tipValueSet = true
                }

                3 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                }

            }
        }
        reader.endObject()


        // Missing fields fall back to what the no-argument constructor sets; for example,
        // {"key":"a"} yields key "a" and defaults for the other three.
        return TodayHeadItemConfig().let { config ->
            config.key = key ?: config.key
            config.name = name ?: config.name
            config.tipValue = if (tipValueSet) tipValue else config.tipValue
            config.value = value ?: config.value
            return@let config
        }
    }


    override fun toJson(writer: JsonWriter, value_: TodayHeadItemConfig?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 108995, arrayOf<Class<*>>(JsonWriter::class.java, TodayHeadItemConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("tipValue")
        nullableStringAdapter.toJson(writer, value_.tipValue)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
