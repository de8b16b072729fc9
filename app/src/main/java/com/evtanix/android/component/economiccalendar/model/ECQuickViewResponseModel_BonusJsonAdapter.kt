/*
 * Converts ECQuickViewResponseModel.Bonus to and from a JSON object with the string keys bonus,
 * name and thscode. fromJson walks the object once and reads each known key, chosen by its index
 * in options, through a single nullable String adapter, skipping unknown keys. It then sets on a
 * new Bonus only the fields whose keys appeared. toJson writes all three keys in the order bonus,
 * name, thscode. When a Robust patch in changeQuickRedirect is present and handles a method, it
 * replaces that method's body.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECQuickViewResponseModel_BonusJsonAdapter(moshi: Moshi) :
    JsonAdapter<ECQuickViewResponseModel.Bonus>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val options: JsonReader.Options = JsonReader.Options.of("bonus", "name", "thscode")

    /**
     * One adapter serves all three fields, since each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bonus")

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21039, arrayOf<Class<*>>(), String::class.java);
        if (proxy.isSupported) {
             return proxy.result as String
        }

        return "GeneratedJsonAdapter(ECQuickViewResponseModel.Bonus)"
    }

    override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.Bonus {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21040, arrayOf<Class<*>>(JsonReader::class.java), ECQuickViewResponseModel.Bonus::class.java);
        if (proxy.isSupported) {
             return proxy.result as ECQuickViewResponseModel.Bonus
        }

        // For input {"name":"X"}, only nameSet becomes true, so name is X while bonus and thscode
        // keep the defaults from Bonus().
        var bonusSet = false
        var bonus: String? = null
        var nameSet = false
        var name: String? = null
        var thscodeSet = false
        var thscode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An object or array under a known key makes the String adapter throw, so
                    // fromJson returns no Bonus in that case; numbers are read as their text.
                    bonus = nullableStringAdapter.fromJson(reader)
                    bonusSet = true
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                2 -> {
                    thscode = nullableStringAdapter.fromJson(reader)
                    thscodeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ECQuickViewResponseModel.Bonus().apply {
            this.bonus = if (bonusSet) bonus else this.bonus
            this.name = if (nameSet) name else this.name
            this.thscode = if (thscodeSet) thscode else this.thscode
        }
    }

    override fun toJson(writer: JsonWriter, value: ECQuickViewResponseModel.Bonus?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 21041, arrayOf<Class<*>>(JsonWriter::class.java, ECQuickViewResponseModel.Bonus::class.java), Void.TYPE).isSupported) {
             return
        }

        // A null Bonus is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bonus")
        nullableStringAdapter.toJson(writer, value.bonus)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("thscode")
        nullableStringAdapter.toJson(writer, value.thscode)
        writer.endObject()
    }
}
